/*
 * Tags for game messages that are sent by ordinal, so the order of the constants is part of the
 * protocol.
 */
package com.evdeno.ChineseDarkChess2.protocol;

public enum MessageType {

	OpenChess, EatChess, MoveChess, ChessContext, InitialFaction, Command, Talk, Face, MyInfo, HandPose,
	AdjustedTime, CPairStringCol, OpenChess_B, EatChess_B, MoveChess_B, PairComboCol;

	/**
	 * Linear search by ordinal: 13 yields EatChess_B, and anything outside 0 to 15 yields null.
	 */
	public static MessageType fromOrdinal(int ordinal) {
		for (int i = 0; i < MessageType.values().length; i++)
			if (MessageType.values()[i].ordinal() == ordinal)
				return MessageType.values()[i];
		return null;
	};
}
