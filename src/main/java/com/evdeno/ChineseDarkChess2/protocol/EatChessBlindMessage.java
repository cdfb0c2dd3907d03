/*
 * Capture message tagged EatChess_B that carries board indices, a repeat flag and an action count;
 * copy and clone both return a separate duplicate.
 */
package com.evdeno.ChineseDarkChess2.protocol;

public final class EatChessBlindMessage extends Message {
	public int fromIndex;
	public int toIndex;
	public boolean isRepeat;
	public int actionCount;

	public EatChessBlindMessage() {
		type = MessageType.EatChess_B;
	}

	/**
	 * The new instance already gets its type tag from the constructor, so only the four payload
	 * fields need copying.
	 */
	public final EatChessBlindMessage copy() {
		EatChessBlindMessage ret = new EatChessBlindMessage();
		ret.fromIndex = fromIndex;
		ret.toIndex = toIndex;
		ret.isRepeat = isRepeat;
		ret.actionCount = actionCount;
		return ret;
	}

	@Override
	public final Object clone() {
		return copy();
	}
}
