/*
 * Capture message tagged EatChess that names the source and destination board indices.
 */
package com.evdeno.ChineseDarkChess2.protocol;

public final class EatChessMessage extends Message {
	public int fromIndex;
	public int toIndex;

	public EatChessMessage() {
		type = MessageType.EatChess;
	}
}
