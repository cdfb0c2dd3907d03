/*
 * Points the RankTable ranking and paging queries at the tblWeekChallengeWinCount table of the
 * rank database.
 */
package com.evdeno.ChineseDarkChess2.ranking;

import android.content.Context;

public final class WeekChallengeWinCountTable extends RankTable {

	public WeekChallengeWinCountTable(Context context) {
		super(context,"tblWeekChallengeWinCount");
	}

}
