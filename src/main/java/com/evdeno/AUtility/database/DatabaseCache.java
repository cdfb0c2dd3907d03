/*
 * Keeps one open read-write SQLiteDatabase per name in a lazily created singleton, so repeated
 * lookups share the same connection.
 */
package com.evdeno.AUtility.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.Hashtable;

/** 
 * Cache Database instances 
 * */
public final class DatabaseCache {

	private static DatabaseCache instance = null;
	private Hashtable databases = new Hashtable();
	
	private DatabaseCache(){
		//Private for singleton
	}

	public static DatabaseCache getInstance() {
		if(instance == null){
			instance = new DatabaseCache();
		}
		return instance;
	}

	public final SQLiteDatabase getDatabase(Context context, String databaseName){
		// Lookups are keyed by name alone; the context is only used on a miss to resolve the file
		// path.
		if(this.databases.containsKey(databaseName)){
			SQLiteDatabase database = (SQLiteDatabase) this.databases.get(databaseName);
			return database;
		}
		else{
			String dbFullName = context.getDatabasePath(databaseName).getAbsolutePath();
			// OPEN_READWRITE without a create flag throws for a missing file, and nothing is
			// cached in that case.
			SQLiteDatabase database = SQLiteDatabase.openDatabase(dbFullName, null, SQLiteDatabase.OPEN_READWRITE);
			this.databases.put(databaseName, database);
			return database;
		}
		
	}
}
