package com.evdeno.AUtility.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.evdeno.ChineseDarkChess2.protocol.Util;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Stores string key value pairs in the shared preferences.
 */
public abstract class PreferencesAllKeysValues {
	Hashtable<String, String> mHashtable = new Hashtable<String, String>();
	protected Context mContext;
	protected String mPREF_FileName;

	// Separator for the stored key list, and the key under which that list is saved.
	final String Const_ComplexSplit = "<@#%&;&%#@>";
	/**
	 * The key list is stored under a name that itself ends with the separator, so it is unlikely
	 * to clash with a stored key.
	 */
	final String Const_KeysWithComplexSplit = "KeysWithSplit" + Const_ComplexSplit;

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            the context to use this object with
	 */
	public PreferencesAllKeysValues(Context context) {
		this.mContext = context;
		// Each subclass gets its own preferences file named after its full class name. Renaming or
		// moving the class leaves earlier data behind.
		this.mPREF_FileName = this.getClass().getName();
	}

	/**
	 * Get the value for a key value pair.
	 * 
	 * @param key
	 *            the keys for the pair
	 * @return the value, or an empty string for an unknown key
	 */
	public String getValueByKey(String key) {
		if (this.mHashtable.containsKey(key)) {
			return this.mHashtable.get(key);
		} else {
			return "";
		}
	}

	/**
	 * Load from preferences in the XML files.
	 */
	public void loadFromPreferences() {
		try {
			SharedPreferences settings = this.mContext.getSharedPreferences(
					this.mPREF_FileName, Context.MODE_PRIVATE);

			// Obtain the keys and initialise them with "" values.
			String keySplit = settings.getString(
					this.Const_KeysWithComplexSplit, "");
			// With nothing saved, splitting "" yields one empty string, so an empty key is added.
			// Trailing empty pieces from the final separator are dropped.
			String[] keyArray = keySplit.split(this.Const_ComplexSplit);

			for (int i = 0; i < keyArray.length; i++) {
				this.mHashtable.put(keyArray[i], "");
			}

			// Set the values for the keys which exist in mHashtable.
			Enumeration<String> E = this.mHashtable.keys();

			// Every key held in memory is reread, not only the stored ones. Unsaved values are
			// replaced by the stored value, or by "" if none is stored.
			while (E.hasMoreElements()) {
				String KeyName = E.nextElement();
				String value = settings.getString(KeyName, "");

				this.mHashtable.put(KeyName, value);
			}
		} catch (Exception e) {
			Log.e("Debug", e.getMessage());
		}
	}

	/**
	 * Set a value for a key.
	 *
	 * @param key
	 *            a key to use
	 * @param value
	 *            a value to use
	 */
	public void put(String key, String value) {
		// Make sure that key and value will not be null.
		key = (key == null) ? "" : key;
		value = (value == null) ? "" : value;

		// Hashtable rejects null keys and values, hence the replacements above. Changes stay in
		// memory until saveToPreferences.
		this.mHashtable.put(key, value);
	}

	/**
	 * Save all pairs to preferences in the XML files.
	 */
	public void saveToPreferences() {
		try {
			SharedPreferences settings = this.mContext.getSharedPreferences(
					this.mPREF_FileName, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();

			Enumeration<String> E = this.mHashtable.keys();
			StringBuilder sb = new StringBuilder();

			while (E.hasMoreElements()) {
		    	String KeyName = E.nextElement();

		    	editor.putString(KeyName, Util.toText(
		    			this.mHashtable.get(KeyName), ""));

		    	// Every key, the last included, is followed by the separator.
		    	sb.append(KeyName);
		    	sb.append(this.Const_ComplexSplit);
		    }

		    // Save the keys joined with the separator string.
		    editor.putString(this.Const_KeysWithComplexSplit,
		    		sb.toString());

		    // Keys and the key list are written in one commit.
		    editor.commit();
		} catch (Exception e) {
			Log.e("Debug", e.getMessage());
		}
	}

	public abstract void setDefaultValueAndSave();
}
