package com.evdeno.ChineseDarkChess2.protocol;

public final class EatChessBlindMessage extends Message {
	public int fromIndex;
	public int toIndex;
	public boolean flipped;
	public int chessKind;

	public EatChessBlindMessage() {
		type = MessageType.EatChess_B;
	}

	/**
	 * Copies all four fields; the new constructor sets type to EatChess_B.
	 */
	public final EatChessBlindMessage copy() {
		EatChessBlindMessage ret = new EatChessBlindMessage();
		ret.fromIndex = fromIndex;
		ret.toIndex = toIndex;
		ret.flipped = flipped;
		ret.chessKind = chessKind;
		return ret;
	}

	/**
	 * Delegates to copy, so super.clone and Cloneable are not involved.
	 */
	@Override
	public final Object clone() {
		return copy();
	}
}
