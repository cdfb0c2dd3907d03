/*
 * Ranks users in tblOfficialRank of dbRankV2.db by official level, then defence-and-challenge
 * count, then modify time, all descending. queryOfficialPage reads one page of 10 rows into
 * OfficialRankEntry objects through queryOfficialRanks. getOfficialRank finds one user's position
 * by copying the ordered private ids into a temp table whose autoincrement key numbers them. Both
 * paths spell out the same three-column order, so a user's position matches where they appear
 * across the pages; changing one order without the other breaks that.
 */
package com.evdeno.ChineseDarkChess2.ranking;

import android.content.Context;
import android.database.Cursor;

import com.evdeno.AUtility.database.DatabaseCache;
import com.evdeno.AUtility.database.DbTable;

import java.util.ArrayList;

public final class OfficialRankTable extends DbTable {

	public OfficialRankTable(Context context) {
		this.tableName = "tblOfficialRank";
		database = DatabaseCache.getInstance().getDatabase(context,
				"dbRankV2.db");
	}

	/**
	 * Reads each row of the ordered, limited cursor into an entry; _id, PrivateID and ModifyTime
	 * are read but not kept.
	 */
	private OfficialRankList queryOfficialRanks(String where, String orderby,
			String limit) {
		OfficialRankList l = new OfficialRankList();
		Cursor c = database.query(this.tableName, null, null, null,
				null, null, orderby, limit);
		int count = c.getCount();
		for (c.moveToFirst(); c.getPosition() < count;) {
			OfficialRankEntry entry = new OfficialRankEntry();
			readInt(c, "_id");
			readInt(c, "PrivateID");
			entry.userName = readString(c, "UserName");
			entry.motto = readString(c, "OfficialMotto");
			readDate(c, "ModifyTime");
			entry.officialLevel= readInt(c, "OfficialLevel");
			entry.officialTitle = readString(c, "OfficialTitle");
			entry.defenceAndChallenge = readInt(c, "DefenceAndChallenge");
			l.add(entry);
			c.moveToNext();
		}
		c.close();
		return l;
	}

	/**
	 * Returns the user's 1-based position, or 0 when their private id has no row. Example: with
	 * levels 5, 5 and 3, the two level-5 rows take positions 1 and 2 by DefenceAndChallenge, and
	 * the level-3 user gets 3.
	 */
	public final int getOfficialRank(int userPrivateID) {
		ArrayList sqlList = new ArrayList();
		String sql = "";

		// the autoincrement key of the temp table gives each user's position
		sql = "drop table if exists tempAAA;";
		sqlList.add(sql);
		sql = "create temp table tempAAA" + " (row_number INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " privateID INTEGER);";
		sqlList.add(sql);
		sql = "insert into tempAAA ";
		sql += " (privateID) ";
		sql += " select privateID from " + this.tableName;
		sql += " order by OfficialLevel desc, DefenceAndChallenge desc, modifytime desc;";
		sqlList.add(sql);

		// Runs the drop, create and insert in that order; dropping first clears the numbering left
		// by an earlier call, so row_number starts again at 1.
		this.executeStatements(sqlList);

		sql = "select row_number from tempAAA where privateID = "
				+ userPrivateID + ";";

		Cursor c = database.rawQuery(sql, null);
		int rank = 0;
		if (c.getCount() == 0) {
			c.close();
			return rank;
		}
		c.moveToFirst();
		rank = readInt(c, "row_number");
		c.close();
		return rank;
	}

	/**
	 * page is 1-based: page 3 gives the limit "20,10", which is rows 21 to 30.
	 */
	public final OfficialRankList queryOfficialPage(int index, int page) {
		String limit;
		// pages of 10 rows
		limit = String.valueOf((page - 1) * 10) + ",10";

		return queryOfficialRanks(null,
				"OfficialLevel desc, DefenceAndChallenge desc, modifytime desc", limit);
	}

}
