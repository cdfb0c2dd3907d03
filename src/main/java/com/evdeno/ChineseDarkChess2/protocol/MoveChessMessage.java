package com.evdeno.ChineseDarkChess2.protocol;

// 游戏动作相关封包, 例如翻棋移动吃子等等
public final class MoveChessMessage extends Message {
	public int fromIndex;
	public int toIndex;
	public int moveId;

	/**
	 * All three ints default to 0; only the type is set.
	 */
	public MoveChessMessage() {
		type = MessageType.MoveChess;
	}
}
