package com.evdeno.ChineseDarkChess2.protocol;

public final class OpenChessBlindMessage extends Message {
	public int row;
	public int col;
	public boolean flipped;
	public int chessKind;

	public OpenChessBlindMessage() {
		type = MessageType.OpenChess_B;
	}
	
	/**
	 * Copies row, col, flipped and chessKind; clone delegates here.
	 */
	public final OpenChessBlindMessage copy() {
		OpenChessBlindMessage ret = new OpenChessBlindMessage();
		ret.row = row;
		ret.col = col;
		ret.flipped = flipped;
		ret.chessKind = chessKind;
		return ret;
	}

	/**
	 * Returns a new instance, not super.clone.
	 */
	@Override
	public final Object clone() {
		return copy();
	}
}
