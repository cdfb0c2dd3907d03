/*
 * Tracks which side moves first, which side belongs to the local player, whose turn it is, and a
 * saved copy of the player's side.
 */
package com.evdeno.chess;

public final class FactionState {

	private Side myFaction, first, turn, saved;

	private boolean initialized = false;

	public final Side getFirstFaction() {
		return first;
	}

	public final Side getMyFaction() {
		return myFaction;
	}

	public final Side getOpponentFaction() {
		return Side.opposite(myFaction);
	}

	public final Side getSavedFaction() {
		return saved;
	}

	public final com.evdeno.chess.Side getTurn() {
		return turn;
	}

	public final boolean isInitialized() {
		return initialized;
	}

	/**
	 * Clears all four sides and the initialized flag, so BoardXml.serialize then leaves out
	 * PK_Faction.
	 */
	public final void reset() {
		turn = first = saved = myFaction = null;
		initialized = false;
	}

	/**
	 * Marks the state initialized unless both sides are null, and copies myFaction into saved.
	 */
	public final void setFactions(Side firstFaction, Side myFaction) {
		this.myFaction = myFaction;
		first = firstFaction;
		saved = this.myFaction;
		initialized = true;
		if ((firstFaction == null) && (myFaction == null)) {
			initialized = false;
		}
	}

	public final void setTurn(Side side) {
		turn = side;
	}

	public final void switchTurn() {
		turn = Side.opposite(turn);
	}
}
