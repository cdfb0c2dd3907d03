/*
 * Keeps a subclass's own declared fields in the subclass's shared preferences file, one entry per
 * field, each value encrypted. Saving reads each eligible field by reflection, turns it into text,
 * encrypts it and writes it under the field's name. Loading reverses that: it reads the string,
 * decrypts it and parses it back into the field. The password for each entry is the value
 * Util.getAndroidId returns for the context followed by the field name, so a value only decrypts
 * under the key it was saved with. Subclasses supply their fields and starting values through
 * setDefaultValueAndSave.
 */
package com.evdeno.AUtility.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.evdeno.AUtility.Logger;
import com.evdeno.ChineseDarkChess2.protocol.Util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Date;

/**
 * Stores the public, non-final fields with AES encryption.
 */
public abstract class PreferencesEncrypt {
	protected Context mContext;
	protected String mPREF_FileName;

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            the context to use this object with
	 */
	public PreferencesEncrypt(Context context) {
    	this.mContext = context;
    	// The runtime class name is used, so each subclass writes to its own preferences file.
    	this.mPREF_FileName = this.getClass().getName();
	}

	/**
	 * Decrypt the value to the string.
	 * 
	 * @param value
	 *            the value to decrypt
	 * @param keyname
	 *            the name of the key for password generation
	 * @return the decrypted string
	 */
	public String decodeFromAES(String value, String keyname) {
	    // For example, a field named score uses the Util.getAndroidId result followed by "score"
	    // as its password, the same password that encodeToAES builds for that field.
	    String password = Util.getAndroidId(this.mContext) + keyname;
		String decryptedValue = Util.decryptAes(password, value);		
		return decryptedValue;
	}

	/**
	 * Encrypt a value to an AES string.
	 * 
	 * @param value
	 *            the value to encrypt
	 * @param keyname
	 *            the name of the key for password generation
	 * @return the encrypted representation
	 */
	public String encodeToAES(Object value, String keyname) {
	    // The value is first turned into text, so a number such as 42 is encrypted as its text
	    // form.
	    String tempData = Util.toText(value, "");
	    String password = Util.getAndroidId(this.mContext) + keyname;
		String encryptedValue = Util.encryptAes(password, tempData);
		return encryptedValue;
	}

	/**
	 * Load from preferences in the XML files.
	 */	
	public void loadFromPreferences() {
		try {
			SharedPreferences settings = this.mContext.getSharedPreferences(
                this.mPREF_FileName, Context.MODE_PRIVATE);
			
			// Assign the values to each field.
			// [NOTE] : field name should be the same as Key attribute.
	    	Field[] fields = this.getClass().getDeclaredFields();
	    	
	    	// getDeclaredFields lists only fields declared directly on the runtime subclass, not
	    	// ones it inherits.
	    	for (int i = 0; i < fields.length; i++) {
	    		String keyname = fields[i].getName();
	    		try {
	    		int mod = fields[i].getModifiers();
	    		
	    		// Private, protected and final fields are skipped, so public fields are stored;
	    		// static fields are not excluded by this test.
	    		if (Modifier.isPrivate(mod) || Modifier.isProtected(mod)
	    				|| Modifier.isFinal(mod)) {
	    			continue;
	    		}
	    		
	    		// A missing key falls back to "0", which is decrypted and parsed with a fallback
	    		// of 0; for score, the stored text decrypts to "42" and the field is set to 42.
	    		if (fields[i].getType() == int.class) {
	    			fields[i].setInt(this, Util.toInt(this.decodeFromAES(
	    					settings.getString(fields[i].getName(), "0"),
	    							keyname), 0));
	    		} else if (fields[i].getType() == long.class) {
	    			fields[i].setLong(this, Util.toLong(this.decodeFromAES(
                            settings.getString(fields[i].getName(), "0"),
                            keyname), 0L));
	    		} else if (fields[i].getType() == boolean.class) {
	    			fields[i].setBoolean(this, Util.toBoolean(
	    					this.decodeFromAES(settings.getString(
	    							fields[i].getName(), "false"), keyname),
	    							false));
	    		} else if (fields[i].getType() == float.class) {
	    			fields[i].setFloat(this, Util.toFloat(this.decodeFromAES(
                            settings.getString(fields[i].getName(), "0"),
                            keyname), 0.0f));	    			
	    		} else if (fields[i].getType() == double.class) {
	    			fields[i].setDouble(this, Util.toDouble(this.decodeFromAES(
	    					settings.getString(fields[i].getName(), "0"),
	    					keyname), 0.0));
	    		} else if (fields[i].getType() == String.class) {
	    			// Field types not matched by any branch, such as boxed Integer, are left
	    			// unchanged.
	    			fields[i].set(this, this.decodeFromAES(settings.getString(
	    					fields[i].getName(), ""), keyname));
	    		} else if (fields[i].getType() == Date.class) {
	    			// Dates are read back with Util.parseDateTime from the text that the save
	    			// methods wrote with Util.formatDateTimeMillis.
	    			fields[i].set(this, Util.parseDateTime(this.decodeFromAES(
	    					settings.getString(fields[i].getName(), ""),
	    					keyname)));
	    		} 
	    		} catch (Exception fieldError) {
	    			// Catching here limits a reflection or parsing failure to the one field named
	    			// in the log entry.
	    			Log.e("Debug", "Failed to load " + keyname, fieldError);
	    		}
	    	}
		} catch (Exception e) {
			// Each field is loaded in its own try, so one failing field keeps its previous
			// value and the later fields still load.
			Log.e("Debug", e.getMessage());			
		}
	}

	/**
	 * Save a single field to preferences in the XML files.
	 * 
	 * @param name
	 *            the name of the field to save
	 */
	public void saveOneFieldToPreferences(String name) {
		try {
			SharedPreferences settings = this.mContext.getSharedPreferences(
					this.mPREF_FileName, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
	    	// The search only considers fields declared on the subclass, matching the set that
	    	// loadFromPreferences reads.
	    	Field[] fields = this.getClass().getDeclaredFields();
	    	
	    	for (int i = 0; i < fields.length; i++) {
	    		String keyname = fields[i].getName();
	    		
	    		// Field names are the preference keys, so the match is an exact, case-sensitive
	    		// string comparison.
	    		if (keyname.equals(name) == false) {
	    			continue;
	    		}
	    		
	    		int mod = fields[i].getModifiers();
	    		
	    		if (Modifier.isPrivate(mod) || Modifier.isProtected(mod)
	    				|| Modifier.isFinal(mod)) {
	    			// Returning before commit means a name that matches an excluded field writes
	    			// nothing.
	    			return;
	    		}
	    		
	        	if (fields[i].getType() == int.class) {
		        	editor.putString(fields[i].getName(), this.encodeToAES(
		        			fields[i].getInt(this), keyname));		        			        		
	        	} else if (fields[i].getType() == long.class) {
		        	editor.putString(fields[i].getName(), this.encodeToAES(
		        			fields[i].getLong(this), keyname));
	        	} else if (fields[i].getType() == boolean.class) {
		        	editor.putString(fields[i].getName(), this.encodeToAES(
		        			fields[i].getBoolean(this), keyname));		        			        		
	        	} else if (fields[i].getType() == float.class) {
		        	editor.putString(fields[i].getName(), this.encodeToAES(
		        			fields[i].getFloat(this), keyname));		        			        		
	        	} else if (fields[i].getType() == double.class) {
			    	// double and String values are converted to text here, and encodeToAES
			    	// converts them again, which leaves text unchanged.
			    	String tempData = Util.toText(fields[i].get(this), "");
			    	editor.putString(fields[i].getName(), this.encodeToAES(
			    			tempData, keyname));		        			        		 
	        	} else if (fields[i].getType() == String.class) {
			    	String tempData = Util.toText(fields[i].get(this), "");
			    	editor.putString(fields[i].getName(), this.encodeToAES(
			    			tempData, keyname));		        			        		 
	    		} else if (fields[i].getType() == Date.class) {
	    			editor.putString(fields[i].getName(),
	    					this.encodeToAES(Util.formatDateTimeMillis(
	    							(Date)fields[i].get(this)), keyname));
	    		}
	        	
	        	// Stopping after the first match leaves every other stored field as it was.
	        	break;
	    	}
	    	
	    	// Reached when no field has the given name, in which case the editor holds no changes.
	    	editor.commit();    		    	
		} catch (Exception e) {
			// Failures in this method are reported through Logger.failWith, while the other two
			// methods use Log.e.
			Logger.failWith(e.getMessage());
		}				
	}

	/**
	 * Save all fields to preferences in the XML files.
	 */
	public void saveToPreferences() {
		try {
			SharedPreferences settings = this.mContext.getSharedPreferences(
					this.mPREF_FileName, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
	    	// All eligible fields go into one editor, so they are written together by the single
	    	// commit at the end.
	    	Field[] fields = this.getClass().getDeclaredFields();
	    	
	    	// An exception on any field jumps to the outer catch before commit, so in that case
	    	// none of the fields from this call are written.
	    	for (int i = 0; i < fields.length; i++) {
	    		String keyname = fields[i].getName();
	    		int mod = fields[i].getModifiers();
	    		
	    		if (Modifier.isPrivate(mod) || Modifier.isProtected(mod)
	    				|| Modifier.isFinal(mod)) {
	    			continue;
	    		}
	    		
	        	if (fields[i].getType() == int.class) {
		        	editor.putString(fields[i].getName(), this.encodeToAES(
		        			fields[i].getInt(this), keyname));	
	        	} else if (fields[i].getType() == long.class) {
		        	editor.putString(fields[i].getName(), this.encodeToAES(
		        			fields[i].getLong(this), keyname));
	        	} else if (fields[i].getType() == boolean.class) {
		        	editor.putString(fields[i].getName(), this.encodeToAES(
		        			fields[i].getBoolean(this), keyname));	
	        	} else if (fields[i].getType() == float.class) {
		        	editor.putString(fields[i].getName(), this.encodeToAES(
		        			fields[i].getFloat(this), keyname));	
	        	} else if (fields[i].getType() == double.class) {
			    	String tempData = Util.toText(fields[i].get(this), "");
			    	editor.putString(fields[i].getName(), this.encodeToAES(
			    			tempData, keyname));
	        	} else if (fields[i].getType() == String.class) {
			    	String tempData = Util.toText(fields[i].get(this), "");
			    	editor.putString(fields[i].getName(), this.encodeToAES(
			    			tempData, keyname));
	    		} else if (fields[i].getType() == Date.class) {
	    			editor.putString(fields[i].getName(), this.encodeToAES(
	    					Util.formatDateTimeMillis((Date)fields[i].get(this)), keyname));
	    		}
	    	}
	    	
	    	// commit writes the changes synchronously and returns a success flag, which is not
	    	// used here.
	    	editor.commit();
		} catch (Exception e) {
			Log.e("Debug", e.getMessage());			
		}		
	}

	/**
	 * Subclasses set their default field values here and save them, for example before any stored
	 * data exists.
	 */
	public abstract void setDefaultValueAndSave();
}
