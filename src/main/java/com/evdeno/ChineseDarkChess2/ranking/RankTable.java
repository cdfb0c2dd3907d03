/*
 * Shared ranking logic for each win-count table in dbRankV2.db; the subclasses only supply the
 * table name. Rows are ordered by win count, then modify time, both descending. queryPage reads
 * one page of 10 rows into RankEntry objects, getRank numbers all rows through a temp table, and
 * importZipSql runs a SQL script against the same database.
 */
package com.evdeno.ChineseDarkChess2.ranking;

import android.content.Context;
import android.database.Cursor;

import com.evdeno.AUtility.database.DatabaseCache;
import com.evdeno.AUtility.database.DbTable;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class RankTable extends DbTable {

	/**
	 * Stores the table name in the inherited field that every query reads; the database handle
	 * comes from the shared DatabaseCache.
	 */
	public RankTable(Context context, String tableName) {
		this.tableName = tableName;
		database = DatabaseCache.getInstance().getDatabase(context,
				"dbRankV2.db");
	}

	/**
	 * Reads the ordered, limited cursor into entries; _id, PrivateID and Motto are read but not
	 * kept.
	 */
	private RankList queryRanks(String where, String orderby, String limit) {
		RankList l = new RankList();
		Cursor c = database.query(this.tableName, null, null, null,
				null, null, orderby, limit);
		int count = c.getCount();
		for (c.moveToFirst(); c.getPosition() < count;) {
			RankEntry entry = new RankEntry();
			readInt(c, "_id");
			readInt(c, "PrivateID");
			entry.userName = readString(c, "UserName");
			readString(c, "Motto");
			entry.winCount = readInt(c, "WinCount");
			entry.modifyTime = readDate(c, "ModifyTime");
			l.add(entry);
			c.moveToNext();
		}
		c.close();
		return l;
	}

	/**
	 * Returns the user's 1-based position in win-count order, or 0 if the id has no row. Among
	 * equal win counts, the later modify time ranks first, the same order queryPage uses.
	 */
	public final int getRank(int userPrivateID) {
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
		sql += " order by wincount desc, modifytime desc;";
		sqlList.add(sql);

		executeStatements(sqlList);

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
	 * page is 1-based: page 2 gives the limit "10,10", which is rows 11 to 20.
	 */
	public final RankList queryPage(int index, int page) {
		String limit;
		// pages of 10 rows
		limit = String.valueOf((page - 1) * 10) + ",10";

		return queryRanks(null, "wincount desc, modifytime desc", limit);
	}

	/**
	 * Runs an unzipped SQL script from the rank server; DbTable.executeScript splits it.
	 */
	public final void importZipSql(byte[] zipSql) {
		// Decodes the bytes as UTF-8 text before handing them on.
		executeScript(new String(zipSql, StandardCharsets.UTF_8));
	}

}
