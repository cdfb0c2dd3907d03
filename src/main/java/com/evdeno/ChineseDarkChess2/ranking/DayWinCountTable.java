/*
 * Binds the shared ranking and paging queries of RankTable to the tblDayWinCount table in the rank
 * database.
 */
package com.evdeno.ChineseDarkChess2.ranking;

import android.content.Context;

public final class DayWinCountTable extends RankTable {

	public DayWinCountTable(Context context) {
		super(context,"tblDayWinCount");
	}

}
