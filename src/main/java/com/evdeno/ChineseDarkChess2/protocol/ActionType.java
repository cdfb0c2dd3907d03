/*
 * Commands carried by a CommandMessage and identified on the wire by ordinal, so inserting or
 * reordering constants changes what every existing number means.
 */
package com.evdeno.ChineseDarkChess2.protocol;

public enum ActionType {

	ClientConnected,
	AbortGame, RequestTie, AgreeTie, DisagreeTie, Surrender, YouWinHandPose, YouLoseHandPose, YouTieHandPose, MenuTabFaceTalkEnable, OpponentTimeoutLose, 
	RequestAdjustedTime,
	RequestConnectIsAlive, ResponseYourConnectAlive, SendAllowTalk, SendNotAllowTalk, SendStartWriteWords, SendEndWriteWords,
	SendStartOneSecondTimer, HeartBeat, AskFightAgain, AgreeFightAgain, DisagreeFightAgain, AbortPrivateGame, 
	SendAllowFace, SendNotAllowFace;

	/**
	 * Scans the constants for a matching ordinal: fromOrdinal(1) gives AbortGame, while a negative
	 * value or 26 and above gives null.
	 */
	public static ActionType fromOrdinal(int ordinal) {
		for (int i = 0; i < ActionType.values().length; i++)
			if (ActionType.values()[i].ordinal() == ordinal)
				return ActionType.values()[i];
		return null;
	}
}
