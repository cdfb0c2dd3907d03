/*
 * Compares RankEntry objects so that sorting puts higher win counts first.
 */
package com.evdeno.ChineseDarkChess2.ranking;

import java.util.Comparator;

final class WinCountComparator implements Comparator {

	WinCountComparator(RankList rankList) {
	}

	@Override
	public int compare(Object obj1, Object obj2) {
		RankEntry left = (RankEntry) obj1;
		RankEntry right = (RankEntry) obj2;
		// Returns -1 when left has more wins, so it sorts ahead; equal counts give 0 and modify
		// time is not consulted.
		if (left.winCount > right.winCount)
			return -1;
		if (left.winCount < right.winCount)
			return 1;
		else
			return 0;
	}

}
