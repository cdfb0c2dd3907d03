/*
 * Installs a prebuilt SQLite database shipped in assets into the app's database directory. The
 * asset name doubles as the database name, so the target path comes from getDatabasePath.
 * copyFromAssets first probes for an existing file and copies only when none opens. onCreate and
 * onUpgrade are empty, so the helper never builds a schema itself.
 */
package com.evdeno.AUtility.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class AssetDatabaseHelper extends SQLiteOpenHelper{
	
	private final Context context;
	private String assetName;
	private String dbPath;
	
	public AssetDatabaseHelper(Context context, String databaseName) {
		super(context, databaseName, null, 1);
		this.context = context;
		this.assetName = databaseName;
		this.dbPath = this.context.getDatabasePath(assetName).getAbsolutePath();
	}

	//If database exists, we do nothing, or we copy from assets
	private boolean databaseExists(){
		SQLiteDatabase checkDB = null;
		try{
			// Any SQLiteException, such as a missing or unreadable file, leaves checkDB null, so
			// the probe reports false.
			checkDB = SQLiteDatabase.openDatabase(this.dbPath, null, SQLiteDatabase.OPEN_READWRITE);
		}
		catch(SQLiteException e){
			Log.e("Debug", "database does't exist yet.");
		}
		
		if(checkDB != null) {
			checkDB.close();
		}
		return checkDB != null ? true : false;
	}
	
	public final void copyFromAssets(boolean overwrite){
		if(!databaseExists()){
			// Opening through the helper first creates an empty database file at the target path,
			// so the FileOutputStream below can overwrite it.
			this.getReadableDatabase();
			InputStream mInput = null;
			OutputStream mOutput = null;
			try {
				mInput = this.context.getAssets().open(this.assetName);
				String outFileName = this.dbPath;
				
				mOutput = new FileOutputStream(outFileName);
				byte[] mBuffer = new byte[1024];
				int mLength;
				while ((mLength = mInput.read(mBuffer)) > 0){
					mOutput.write(mBuffer, 0, mLength);
				}
				mOutput.flush();
				mOutput.close();
				mInput.close();
			} catch (IOException e) {
				Log.e("Debug", "Error copying database");
				// A failed copy removes the partly written file, so the next call finds no
				// database and retries the copy.
				this.context.deleteDatabase(this.assetName);
			} finally {
				closeQuietly(mOutput);
				closeQuietly(mInput);
			}
		}
	}

	private static void closeQuietly(Closeable stream) {
		if (stream == null) {
			return;
		}
		try {
			stream.close();
		} catch (IOException e) {
			Log.e("Debug", "Error closing stream");
		}
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
