package com.evdeno.AUtility.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdeno.AUtility.Logger;

/**
 * Offers easier api for Shared Preference storage.
 */
public abstract class PreferencesKeyValue {
	protected Context mContext;
	protected String mPREF_FileName;

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            the context to use with this object
	 */
	public PreferencesKeyValue(Context context) {
    	this.mContext = context;
    	// Each subclass gets its own preferences file named after its full class name.
    	this.mPREF_FileName = this.getClass().getName();
	}

	/**
	 * Get the value for a key value pair.
	 * 
	 * @param key
	 *            the keys for the pair
	 * @return the value
	 */
	public String getValueByKey(String key) {
		String value = "";

		try {
			SharedPreferences settings = this.mContext.getSharedPreferences(
					this.mPREF_FileName, Context.MODE_PRIVATE);
			// A missing key returns "", the same as a stored empty string.
			value = settings.getString(key, "");
		} catch (Exception e) {
			Logger.failWith(e.getMessage());
			value = "";
		}

		return value;
	}

	/**
	 * Save a key value to shared preferences.
	 * 
	 * @param key
	 *            the key name
	 * @param value
	 *            the value to save with the key
	 */
	public void saveKeyValueToPreferences(String key, String value) {
		try {
			SharedPreferences settings = this.mContext.getSharedPreferences(
					this.mPREF_FileName, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
	    	editor.putString(key, value);
	    	// Every call commits a single key, so saving many keys means many separate writes.
	    	editor.commit();
		} catch (Exception e) {
			Logger.failWith(e.getMessage());
		}
	}

	public abstract void setDefaultValueAndSave();
}
