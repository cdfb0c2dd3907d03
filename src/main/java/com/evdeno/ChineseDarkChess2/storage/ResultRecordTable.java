/*
 * Logs finished games in tblResultRecord of dbLocalRecord.db and answers win counts from that log.
 * insertResult writes one row with CreateTime formatted by Util.formatDateTime. The counting
 * methods compare CreateTime against strings built the same way, so the time windows are correct
 * only while that text sorts in time order. Mode, result and sub mode are stored as numbers, and
 * the queries match them against enum ordinals. deleteOldRecords drops rows older than ten days,
 * which leaves the seven-day counts untouched.
 */
package com.evdeno.ChineseDarkChess2.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evdeno.AUtility.GameResult;
import com.evdeno.AUtility.database.DatabaseCache;
import com.evdeno.AUtility.database.DbTable;
import com.evdeno.ChineseDarkChess2.MainGame.GameMode;
import com.evdeno.ChineseDarkChess2.MainGame.GameVariant;
import com.evdeno.ChineseDarkChess2.protocol.Util;
import com.evdeno.chess.IntCounter;
import com.evdeno.util.calendar.TimeUnit;

import java.util.Date;

public final class ResultRecordTable extends DbTable {

	private String tableName4 = "tblResultRecord";
	private SQLiteDatabase database4;
	private Context context = null;

	public ResultRecordTable(Context context) {
		this.context = context;
		database4 = DatabaseCache.getInstance().getDatabase(this.context,
				"dbLocalRecord.db");
	}

	/**
	 * Runs a count query and reads its one result row; the sql must name its result column
	 * count(_id) for the read to find it.
	 */
	private int queryCount(String sql) {
		Cursor c = database4.rawQuery(sql, null);
		c.getCount();
		c.moveToFirst();
		int count = this.readInt(c, "count(_id)");
		c.close();
		return count;
	}

	/**
	 * Counts online PK wins against one opponent in the last seven days that took at most 10
	 * turns.
	 */
	public final int countRecentWinsAgainst(int opponentPrivateID) {
		String sql = "";
		// Goes back seven days from the current moment: a call at noon counts games from noon
		// seven days earlier.
		Date d = Util.addTime(new Date(), TimeUnit.Day, -7);
		sql = "select count(_id) from " + tableName4
				+ " where CreateTime >= '" + Util.formatDateTime(d) + "'"
				+ " and GameMode = " + GameMode.OnlinePK.ordinal()
				+ " and GameResult = " + GameResult.Win.ordinal()
				+ " and OpPrivateID = " + opponentPrivateID
				+ " and TotalTurnCount <= 10";
		return queryCount(sql);
	}

	/**
	 * Returns the new row id, or -1 if the insert fails.
	 */
	public final long insertResult(ResultRecord result) {
		long rst = 0;
		ContentValues v = new ContentValues();
		v.put("GameMode", result.gameMode);
		v.put("SubPK_Mode", result.subPkMode);
		v.put("GameResult", result.gameResult);
		v.put("OpponentName", result.opponentName);
		v.put("CreateTime", Util.formatDateTime(result.createTime));
		v.put("OpPrivateID", result.opPrivateId);
		v.put("TotalTurnCount", result.totalTurnCount);
		rst = database4.insert(tableName4, null, v);
		return rst;
	}

	/**
	 * Fills the four counters from the log: online PK wins in the last seven days for sub modes 0
	 * and 1, for the defence variant, and for the challenge variant, then sub-mode 0 and 1 wins
	 * since today's date.
	 */
	public final void reportWinCounts(IntCounter cntAll, IntCounter cntDefence,
			IntCounter cntChallenge, IntCounter cntAll2) {
		String sql = "";
		Date now = new Date();
		Date d = Util.addTime(now, TimeUnit.Day, -7);

		sql = "select count(_id) from tblResultRecord where createTime >= '"
				+ Util.formatDateTime(d) + "'" + " and GameMode = "
				+ GameMode.OnlinePK.ordinal() + " and GameResult ="
				+ GameResult.Win.ordinal() + " and SubPK_Mode in (0,1)";
		int all = queryCount(sql);

		sql = "select count(_id) from tblResultRecord where createTime >= '"
				+ Util.formatDateTime(d) + "'" + " and GameMode = "
				+ GameMode.OnlinePK.ordinal() + " and GameResult ="
				+ GameResult.Win.ordinal() + " and SubPK_Mode ="
				+ GameVariant.Deffence100.ordinal();
		int defence = queryCount(sql);

		sql = "select count(_id) from tblResultRecord where createTime >= '"
				+ Util.formatDateTime(d) + "'" + " and GameMode = "
				+ GameMode.OnlinePK.ordinal() + " and GameResult ="
				+ GameResult.Win.ordinal() + " and SubPK_Mode ="
				+ GameVariant.Challenge100.ordinal();
		int challenge = queryCount(sql);

		// Uses Util.formatDate(now) in place of the seven-day bound, so this count covers only
		// rows whose CreateTime text sorts at or after today's date text.
		sql = "select count(_id) from tblResultRecord where createTime >= '"
				+ Util.formatDate(now) + "'" + " and GameMode = "
				+ GameMode.OnlinePK.ordinal() + " and GameResult ="
				+ GameResult.Win.ordinal() + " and SubPK_Mode in (0,1)";
		int today = queryCount(sql);

		// The counters are set only after all four queries have run.
		cntAll.setValue(all);
		cntDefence.setValue(defence);
		cntChallenge.setValue(challenge);
		cntAll2.setValue(today);
	}
	
	/**
	 * Deletes rows whose CreateTime is at or before ten days ago and returns how many were
	 * removed; the ten-day cutoff lies beyond the seven-day windows the counts use.
	 */
	public final int deleteOldRecords(){
		String where = "createtime <= '" + Util.formatDateTime(Util.addTime(new Date(), TimeUnit.Day,-10)) + "'"; 
		return  database4.delete(tableName4,where,null);
	}

}
