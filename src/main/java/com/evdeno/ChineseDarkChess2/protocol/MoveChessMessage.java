/*
 * Move message tagged MoveChess that gives a piece id and the target x and y.
 */
package com.evdeno.ChineseDarkChess2.protocol;

// 游戏动作相关封包, 例如翻棋移动吃子等等
public final class MoveChessMessage extends Message {
	public int pieceId;
	public int targetX;
	public int targetY;

	public MoveChessMessage() {
		type = MessageType.MoveChess;
	}
}
