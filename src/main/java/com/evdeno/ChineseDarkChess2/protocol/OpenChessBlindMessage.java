/*
 * Flip message tagged OpenChess_B that gives a row and column, plus a repeat flag and an action
 * count.
 */
package com.evdeno.ChineseDarkChess2.protocol;

public final class OpenChessBlindMessage extends Message {
	public int row;
	public int col;
	public boolean isRepeat;
	public int actionCount;

	public OpenChessBlindMessage() {
		type = MessageType.OpenChess_B;
	}
	
	/**
	 * Copies row, col, isRepeat and actionCount; clone delegates here.
	 */
	public final OpenChessBlindMessage copy() {
		// A fresh instance already carries the OpenChess_B tag from its constructor.
		OpenChessBlindMessage ret = new OpenChessBlindMessage();
		ret.row = row;
		ret.col = col;
		ret.isRepeat = isRepeat;
		ret.actionCount = actionCount;
		return ret;
	}

	@Override
	public final Object clone() {
		return copy();
	}
}
