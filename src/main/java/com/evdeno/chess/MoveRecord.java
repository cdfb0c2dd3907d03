/*
 * Plain record of one move, filled in by AttackHistory and RepetitionTracker.
 */
package com.evdeno.chess;

public final class MoveRecord {
	public int row;
	public int col;
	public Chess piece;
	public CommandType moveType;
	public int step;
}
