package com.evdeno.AUtility.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdeno.AUtility.Logger;
import com.evdeno.ChineseDarkChess2.protocol.Util;

/**
 * Saves encrypted string data with a key value, implemented with AES.
 */
public abstract class PreferencesEncryptKeyValue {
	protected Context mContext;

	protected String mPREF_FileName;

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            the context to use this object with
	 */
	public PreferencesEncryptKeyValue(Context context) {
    	this.mContext = context;
    	this.mPREF_FileName = this.getClass().getName();
	}

	/**
	 * Decrypt the value to the string.
	 * 
	 * @param value
	 *            the value to decrypt
	 * @param key
	 *            the name of the key for password generation
	 * @return the decrypted string
	 */
	public String decodeFromAES(String value, String key) {
	    // The same key must be used to read a value back, because the key is part of the password.
	    String password = Util.getAndroidId(this.mContext) + key;
		String decryptedValue = Util.decryptAes(password, value);
		return decryptedValue;
	}

	/**
	 * Encrypt a string to an AES string.
	 * 
	 * @param value
	 *            the value to encrypt
	 * @param key
	 *            the name of the key for password generation
	 * @return the encrypted representation
	 */
	public String encodeToAES(String value, String key) {
	    String password = Util.getAndroidId(this.mContext) + key;
		String encryptedValue = Util.encryptAes(password, value);
		return encryptedValue;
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
			// A missing key passes "" through decodeFromAES. Any exception yields "".
			value = this.decodeFromAES(settings.getString(key, ""), key);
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
	    	// Only the value is encrypted; the key is stored under its plain name.
	    	editor.putString(key, this.encodeToAES(value, key));
	    	// A failure is logged and not rethrown, so callers cannot tell whether the value was
	    	// saved.
	    	editor.commit();
		} catch (Exception e) {
			Logger.failWith(e.getMessage());
		}
	}

	public abstract void setDefaultValueAndSave();
}
