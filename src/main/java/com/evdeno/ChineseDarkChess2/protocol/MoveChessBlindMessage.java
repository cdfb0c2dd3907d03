package com.evdeno.ChineseDarkChess2.protocol;

public final class MoveChessBlindMessage extends Message {
	public int fromIndex;
	public int toIndex;
	public int moveKind;
	public boolean isCapture;
	public int chessValue;

	public MoveChessBlindMessage() {
		type = MessageType.MoveChess_B;
	}

	/**
	 * Copies all five fields; the constructor sets type, so copies stay MoveChess_B.
	 */
	public final MoveChessBlindMessage copy() {
		MoveChessBlindMessage ret = new MoveChessBlindMessage();
		ret.fromIndex = fromIndex;
		ret.toIndex = toIndex;
		ret.moveKind = moveKind;
		ret.isCapture = isCapture;
		ret.chessValue = chessValue;
		return ret;
	}

	/**
	 * Returns the same copy, typed as Object.
	 */
	@Override
	public final Object clone() {
		return copy();
	}
}
