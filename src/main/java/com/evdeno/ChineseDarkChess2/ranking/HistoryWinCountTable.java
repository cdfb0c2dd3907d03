/*
 * Points the RankTable ranking and paging queries at the tblHistoryWinCount table of the rank
 * database.
 */
package com.evdeno.ChineseDarkChess2.ranking;

import android.content.Context;

public final class HistoryWinCountTable extends RankTable {

	public HistoryWinCountTable(Context context) {
		super(context,"tblHistoryWinCount");
	}
}
