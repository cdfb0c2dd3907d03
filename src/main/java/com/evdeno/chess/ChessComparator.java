/*
 * Compares two Chess objects by PieceType ordinal in Level mode and by rank otherwise, so the
 * higher value sorts first.
 */
package com.evdeno.chess;

public final class ChessComparator implements java.util.Comparator {

	private Strategy mode;

	public ChessComparator(Strategy mode) {
		super();
		this.mode = mode;
	}

	// Orders stronger pieces first
	@Override
	public final int compare(Object first, Object second) {
		int result = -1;

		com.evdeno.chess.Chess chess1 = (com.evdeno.chess.Chess) first;
		com.evdeno.chess.Chess chess2 = (com.evdeno.chess.Chess) second;
		if (mode == Strategy.Level) {
			if (chess1.getKind().ordinal() == chess2.getKind().ordinal()) {
				result = 0;
			} else if (chess1.getKind().ordinal() < chess2.getKind().ordinal()) {
				result = 1;
			}
		} else if (chess1.rank == chess2.rank) {
			result = 0;
		} else if (chess1.rank < chess2.rank) {
			result = 1;
		}

		return result;
	}
}
