/*
 * Base for table wrappers: subclasses set the database and table name and get error-tolerant
 * column readers, a row count and batch SQL execution. The readers log any exception and fall back
 * to 0, an empty string or the epoch. executeScript splits a script on a marker into statements,
 * which executeStatements runs inside one transaction.
 */
package com.evdeno.AUtility.database;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.evdeno.AUtility.Logger;
import com.evdeno.ChineseDarkChess2.protocol.Util;

import java.util.ArrayList;
import java.util.Date;

public abstract class DbTable {
	protected SQLiteDatabase database;
	protected String tableName = "tbl";
	
	protected static int readInt(Cursor cursor, String colName) {
		int result = 0;
		try {
			// Any exception from the column lookup or the read, for example an absent column, is
			// logged and the default 0 is returned.
			result = cursor.getInt(cursor.getColumnIndex(colName));
		} catch (Exception e) {
			Log.e("Debug", e.getMessage());
		}
		return result;
	}
	
	protected static long readLong(Cursor cursor, String colName) {
		long result = 0L;
		try {
			result = cursor.getLong(cursor.getColumnIndex(colName));
		} catch (Exception e) {
			Log.e("Debug", e.getMessage());
		}
		return result;
	}
	
	protected static String readString(Cursor cursor, String colName) {
		String result = "";
		try {
			result = cursor.getString(cursor.getColumnIndex(colName));
			if(result == null){
				result = "";
			}
		} catch (Exception e) {
			Log.e("Debug", e.getMessage());
		}
		return result;
	}
	
	protected static Date readDate(Cursor cursor, String colName) {
		// The epoch stays the result whenever the column lookup or Util.parseDateTime throws.
		Date result = new Date(0L);
		try {
			result = Util.parseDateTime(cursor.getString(cursor.getColumnIndex(colName)));
		} catch (Exception e) {
			Log.e("Debug", e.getMessage());
		}
		return result;
	}
	
	public long count(){
		String count = "select count(_id) from " + this.tableName;
		return countQuery(count);
	}
	
	private long countQuery(String sQuery){
		Cursor cursor = this.database.rawQuery(sQuery, null);
		long result = 0;
		if(cursor.getCount() == 0){
			result = 0;
			cursor.close();
		}
		else{
			cursor.moveToFirst();
			// SQLite names an unaliased result column after its expression, so the count is read
			// back by the text count(_id).
			result = DbTable.readInt(cursor, "count(_id)");
			cursor.close();
		}
		return result;
	}
	
	public final void executeScript(String script){
		ArrayList statements = new ArrayList();
		// Statements are separated by the marker text, e.g. "A;--<@#%&split&%#@>B;" yields the two
		// statements "A;" and "B;".
		String[] statementArray = script.split("--<@#%&split&%#@>");
		for (int i = 0; i < statementArray.length; i++) {
			statements.add(statementArray[i]);
		}
		this.executeStatements(statements);
	}
	
	public final void executeStatements(ArrayList statements){
		SQLiteDatabase db = this.database;
		
		try {
                        db.beginTransaction();
			for (int i = 0; i < statements.size(); i++) {
				String com = (String) statements.get(i);

				try {
					// A failing statement is only logged and skipped, so the transaction still
					// commits the others.
					db.execSQL(com);
				} catch (SQLException e) {
                                    /*
                                     * Skip the failing statement and continue
                                     */
                                    Logger.logException(e);
				}
			}
			db.setTransactionSuccessful();
		} catch (SQLException e) {
                    Logger.logException(e);
		}
                finally{
                    db.endTransaction();
                }
	}
}
