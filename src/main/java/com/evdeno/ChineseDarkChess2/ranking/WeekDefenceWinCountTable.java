/*
 * Points the RankTable ranking and paging queries at the tblWeekDefenceWinCount table of the rank
 * database.
 */
package com.evdeno.ChineseDarkChess2.ranking;

import android.content.Context;

public final class WeekDefenceWinCountTable extends RankTable {

	public WeekDefenceWinCountTable(Context context) {
		super(context,"tblWeekDefenceWinCount");
	}

}
