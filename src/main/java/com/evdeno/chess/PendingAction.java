/*
 * A queued action: its kind, which starts at None, its source and destination pieces, and a point.
 */
package com.evdeno.chess;

public final class PendingAction {

	public com.evdeno.chess.ActionType action;

	public com.evdeno.chess.Chess destination;

	public com.evdeno.chess.Point point;

	public com.evdeno.chess.Chess source;

	public PendingAction(ChessAi ai) {
		super();
		action = ActionType.None;
		source = null;
		destination = null;
	}
}
