/*
 * Move message tagged MoveChess_B that names a piece and target coordinates, with a repeat flag
 * and an action count; copy yields a separate instance.
 */
package com.evdeno.ChineseDarkChess2.protocol;

public final class MoveChessBlindMessage extends Message {
	public int pieceId;
	public int targetX;
	public int targetY;
	public boolean isRepeat;
	public int actionCount;

	public MoveChessBlindMessage() {
		type = MessageType.MoveChess_B;
	}

	/**
	 * Only the five payload fields are copied, because the constructor already sets the type tag.
	 */
	public final MoveChessBlindMessage copy() {
		MoveChessBlindMessage ret = new MoveChessBlindMessage();
		ret.pieceId = pieceId;
		ret.targetX = targetX;
		ret.targetY = targetY;
		ret.isRepeat = isRepeat;
		ret.actionCount = actionCount;
		return ret;
	}

	@Override
	public final Object clone() {
		return copy();
	}
}
