/*
 * Sorts ChessPair entries by second.rank, highest first, so rank 5 comes before rank 3; equal
 * ranks compare as 0.
 */
package com.evdeno.chess;

import java.util.Comparator;

public final class ScoreComparator implements Comparator {
	@Override
	public final int compare(Object o1, Object o2) {
		ChessPair a = (ChessPair) o1;
		ChessPair b = (ChessPair) o2;

		if (a.second.rank > b.second.rank) {
			return -1;
		}
		if (a.second.rank < b.second.rank) {
			return 1;
		}
		return 0;
	}
}
