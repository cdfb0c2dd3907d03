/*
 * Keeps the local friend list in tblFriendList of dbLocalRecord.db. saveFriend looks a friend up
 * by private id and inserts a new row or updates the found one, keeping one row per private id for
 * the rows it writes. recordConnection renames an existing row and adds one to its connection
 * count. queryByConnectTimes lists friends most-connected first. Every lookup goes through
 * queryFriends, which maps cursor rows into FriendEntry objects.
 */
package com.evdeno.ChineseDarkChess2.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evdeno.AUtility.database.DatabaseCache;
import com.evdeno.AUtility.database.DbTable;

public final class FriendListTable extends DbTable {

	private String tableName2 = "tblFriendList";
	private SQLiteDatabase database2;
	private Context context = null;

	public FriendListTable(Context context) {
		this.context = context;
		database2 = DatabaseCache.getInstance().getDatabase(this.context,
				"dbLocalRecord.db");
	}

	/**
	 * includeKey adds _id for updates; inserts leave it out so the database assigns the row id.
	 */
	private static ContentValues toContentValues(FriendEntry entry,
			boolean includeKey) {
		ContentValues v = new ContentValues();
		if (includeKey)
			v.put("_id", entry.rowId);
		v.put("FriendName", entry.name);
		v.put("FriendPrivateID", entry.privateId);
		v.put("ConnectTimes", entry.connectTimes);
		return v;
	}

	/**
	 * Maps each cursor row, in the requested order, to a FriendEntry.
	 */
	private FriendList queryFriends(String where, String orderby, String limit) {
		FriendList list = new FriendList();
		Cursor c = database2.query(tableName2, null, where,
				null, null, null, orderby, null);
		int count = c.getCount();
		for (c.moveToFirst(); c.getPosition() < count;) {
			FriendEntry e = new FriendEntry();
			e.rowId = readInt(c, "_id");
			e.name = readString(c, "FriendName");
			e.privateId = readInt(c, "FriendPrivateID");
			e.connectTimes = readInt(c, "ConnectTimes");
			list.add(e);
			c.moveToNext();
		}
		c.close();
		return list;
	}

	@Override
	public final long count() {
		String sql = "select count(_id) from " + tableName2;
		Cursor c = database2.rawQuery(sql, null);
		c.getCount();
		c.moveToFirst();
		long result = this.readInt(c, "count(_id)");
		c.close();
		return result;
	}

	/**
	 * Returns the new row id after an insert (-1 if the insert fails) or the number of rows
	 * changed after an update. On the update path the found row id is copied into friend, so the
	 * caller's object gains it.
	 */
	public final long saveFriend(FriendEntry friend) {
		long result = 0;
		String where = "FriendPrivateID=" + friend.privateId;
		FriendList list = this.queryFriends(where, null, null);
		FriendEntry f = null;
		if (list != null && list.size() > 0) {
			f = ((FriendEntry) (list.get(0)));
		} //end if
		if (f == null) {
			ContentValues v = toContentValues(friend, false);
			result = database2.insert(tableName2, null, v);
		} else {
			friend.rowId = f.rowId;
			ContentValues v = toContentValues(friend, true);
			result = database2.update(tableName2, v, "_id=" + friend.rowId, null);
		}
		return result;
	}

	/**
	 * Only changes a row that already exists: an unknown private id updates nothing, so a new
	 * friend needs saveFriend first. The count is incremented in SQL, so no read is needed.
	 */
	public final void recordConnection(int privateId, String name) {
		String sql = "";
		sql = "update " + tableName2 + " set FriendName=?"
				+ " , ConnectTimes=ConnectTimes+1" + " where FriendPrivateID="
				+ privateId;
		database2.execSQL(sql, new Object[] { name });
	}

	/**
	 * Most-connected friends come first; friends with equal counts have no set order.
	 */
	public final FriendList queryByConnectTimes() {
		return queryFriends(null, "ConnectTimes desc", null);
	}

}
