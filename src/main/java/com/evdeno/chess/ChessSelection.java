/*
 * Groups a list of pieces, two pieces and a target point.
 */
package com.evdeno.chess;

import java.util.List;

public final class ChessSelection {

	java.util.List chesses;

	Chess first;

	com.evdeno.chess.Point target;

	Chess second;

	public ChessSelection(ChessAi ai) {
		super();
	}
}
