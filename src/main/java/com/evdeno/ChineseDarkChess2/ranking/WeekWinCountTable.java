/*
 * Points the RankTable ranking and paging queries at the tblWeekWinCount table.
 */
package com.evdeno.ChineseDarkChess2.ranking;

import android.content.Context;

public final class WeekWinCountTable extends RankTable {

	public WeekWinCountTable(Context context) {
		super(context,"tblWeekWinCount");
	}

}
