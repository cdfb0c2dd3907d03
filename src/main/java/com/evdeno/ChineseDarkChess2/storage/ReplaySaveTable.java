/*
 * Stores and loads saved replays in tblReplaySave of dbLocalRecord.db. Lookups by game mode, by
 * mode and save number, or by row id each build a where clause and go through queryReplays, which
 * maps cursor rows to ReplaySave objects. Single-row lookups take the first match, or null. Game
 * modes are stored as GameMode ordinals, so the enum's order must stay fixed for saved rows to
 * match. Modify times are written as text from Util.formatDateTimeMillis and read back with
 * readDate.
 */
package com.evdeno.ChineseDarkChess2.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evdeno.AUtility.database.DatabaseCache;
import com.evdeno.AUtility.database.DbTable;
import com.evdeno.ChineseDarkChess2.MainGame.GameMode;
import com.evdeno.ChineseDarkChess2.protocol.Util;

public final class ReplaySaveTable extends DbTable {

	private String tableName3 = "tblReplaySave";
	private SQLiteDatabase database3;
	private Context context = null;

	public ReplaySaveTable(Context context) {
		this.context = context;
		database3 = DatabaseCache.getInstance().getDatabase(this.context,
				"dbLocalRecord.db");
	}

	/**
	 * includeKey adds _id for updates and is left out on insert; ModifyTime is written as text by
	 * Util.formatDateTimeMillis.
	 */
	private static ContentValues toContentValues(ReplaySave save,
			boolean includeKey) {
		ContentValues v = new ContentValues();
		if (includeKey)
			v.put("_id", save.rowId);
		v.put("GameMode", save.gameMode);
		v.put("SaveNo", save.saveNo);
		v.put("OpponentName", save.opponentName);
		v.put("XmlBoardChessContext", save.boardContext);
		v.put("XmlInitialBoardChessContext", save.initialBoardContext);
		v.put("XmlCommandRecord", save.commandRecord);
		v.put("ModifyTime", Util.formatDateTimeMillis(save.modifyTime));
		return v;
	}

	/**
	 * Maps every row of the filtered, ordered and limited cursor to a ReplaySave.
	 */
	private ReplaySaveList queryReplays(String where, String orderby,
			String limit) {
		ReplaySaveList list = new ReplaySaveList();
		Cursor c = database3.query(tableName3, null, where,
				null, null, null, orderby, limit);
		int count = c.getCount();
		for (c.moveToFirst(); c.getPosition() < count;) {
			ReplaySave s = new ReplaySave();
			s.rowId = readLong(c, "_id");
			s.gameMode = readInt(c, "GameMode");
			s.saveNo = readInt(c, "SaveNo");
			s.opponentName = readString(c, "OpponentName");
			s.boardContext = readString(c, "XmlBoardChessContext");
			s.initialBoardContext = readString(c, "XmlInitialBoardChessContext");
			s.commandRecord = readString(c, "XmlCommandRecord");
			s.modifyTime = readDate(c, "ModifyTime");
			list.add(s);
			c.moveToNext();
		}
		c.close();
		return list;
	}

	/**
	 * Returns the first matching replay, or null when none match.
	 */
	private ReplaySave queryReplay(String where, String orderby) {
		ReplaySave replay = null;
		ReplaySaveList list = this.queryReplays(where, null, null);
		if (list != null && list.size() > 0) {
			replay = ((ReplaySave) (list.get(0)));
		} //end if
		return replay;
	}

	/**
	 * Inserts without _id so the database assigns it, and returns the new row id or -1 on failure;
	 * save.rowId is left unchanged, so callers use the returned id.
	 */
	public final long insertReplay(ReplaySave save) {
		long result = 0;
		ContentValues v;
		v = toContentValues(save, false);
		result = database3.insert(tableName3, null, v);
		return result;
	}

	/**
	 * Lists the replays of one mode ordered by save number, ascending.
	 */
	public final ReplaySaveList queryByMode(GameMode mode) {
		String where = "GameMode = " + mode.ordinal();
		return queryReplays(where, "SaveNo", null);
	}

	/**
	 * pageNo is 1-based: pageNo 2 gives the limit "10,10", which is rows 11 to 20. No order is
	 * given, so the pages follow the database's row order.
	 */
	public final ReplaySaveList queryByModePage(GameMode mode, int index,
			int pageNo) {
		String where = "GameMode=" + mode.ordinal();
		// pages of 10 rows
		String limit = String.valueOf((pageNo - 1) * 10) + ",10";
		return queryReplays(where, null, limit);
	}

	/**
	 * Looks up one replay by row id, or returns null if none exists.
	 */
	public final ReplaySave queryById(long id) {
		String where = "_id=" + id;
		return this.queryReplay(where, null);
	}

	/**
	 * Returns the first replay in the given mode and save slot, or null.
	 */
	public final ReplaySave queryByModeAndSaveNo(GameMode mode, int no) {
		String where = "GameMode = " + mode.ordinal() + " and SaveNo =" + no;
		ReplaySaveList list = queryReplays(where, null, null);
		ReplaySave save = null;
		if (list.size() > 0) {
			save = ((ReplaySave) (list.get(0)));
		}
		return save;
	}

	/**
	 * Overwrites every column of the row matching save.rowId, including ModifyTime, and returns
	 * the number of rows changed, which is 0 if the id is missing.
	 */
	public final int updateReplay(ReplaySave save) {
		ContentValues v = toContentValues(save, true);
		return database3.update(tableName3, v, "_id=" + save.rowId, null);
	}

	/**
	 * Counts the replays stored for one mode, read back through the count(_id) column name.
	 */
	public final long countByMode(GameMode mode) {
		String sql = "select count(_id) from " + tableName3 + " where GameMode="
				+ mode.ordinal();
		Cursor c = database3.rawQuery(sql, null);
		c.getCount();
		c.moveToFirst();
		long result = this.readInt(c, "count(_id)");
		c.close();
		return result;
	}
}
