/*
 * Reads and updates string key and value rows of tblKeyValue in dbRankV2.db, using its own table
 * name and database handle while borrowing the inherited column readers.
 */
package com.evdeno.ChineseDarkChess2.ranking;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evdeno.AUtility.database.DatabaseCache;
import com.evdeno.AUtility.database.DbTable;

public final class KeyValueTable extends DbTable {

	private String tableName5 = "tblKeyValue";
	private SQLiteDatabase database5;

	/**
	 * The database handle comes from the shared DatabaseCache, keyed by this context and the rank
	 * database file name.
	 */
	public KeyValueTable(Context ctx) {
		database5 = DatabaseCache.getInstance().getDatabase(ctx,
				"dbRankV2.db");
	}

	/**
	 * Only changes a row that already exists; when no row has the key, nothing is updated and no
	 * row is added.
	 */
	public final void updateValue(String key,String value) {
		String sql = "";
		sql = "update " + tableName5 + " set Value=?"
				+ " where Key=?";
		database5.execSQL(sql, new Object[] { value, key });
	}

	/**
	 * Returns every row in table order; _id is read but not kept.
	 */
	public final KeyValueList queryAll() {
		KeyValueList list = new KeyValueList();
		Cursor c = database5.query(tableName5, null, null, null, null,
				null, null, null);
		int count = c.getCount();
		for (c.moveToFirst(); c.getPosition() < count;) {
			KeyValueEntry entry = new KeyValueEntry();
			readLong(c, "_id");
			entry.key = readString(c, "Key");
			entry.value = readString(c, "Value");
			list.add(entry);
			c.moveToNext();
		}
		c.close();
		return list;
	}

}
