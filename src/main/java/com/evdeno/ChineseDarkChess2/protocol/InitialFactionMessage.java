/*
 * Message tagged InitialFaction that gives a player their own Side and the opponent's; both start
 * null.
 */
package com.evdeno.ChineseDarkChess2.protocol;

import com.evdeno.chess.Side;

public final class InitialFactionMessage extends Message {

	public Side myFaction;
	public Side opponentFaction;

	public InitialFactionMessage() {
		type = MessageType.InitialFaction;
	}
}
