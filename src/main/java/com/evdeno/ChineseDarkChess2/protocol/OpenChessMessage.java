/*
 * Flip message tagged OpenChess that names a row and a column.
 */
package com.evdeno.ChineseDarkChess2.protocol;

public final class OpenChessMessage extends Message {
	public int row;
	public int col;

	public OpenChessMessage() {
		type = MessageType.OpenChess;
	}
}
