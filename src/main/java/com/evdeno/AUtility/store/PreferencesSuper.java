/*
 * Mirrors the fields of a concrete subclass in one SharedPreferences file through reflection. The
 * file name defaults to the subclass's full class name, optionally with a suffix, so each subclass
 * and suffix gets its own file. loadFromPreferences copies stored values into the fields,
 * saveToPreferences writes every eligible field in one commit, and saveOneFieldToPreferences
 * writes a single field by name. Only int, long, boolean, float, double, String and Date fields
 * are handled; double and Date values are stored as strings, and fields of other types are skipped
 * in both directions.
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
 * Stores the subclass's fields that are neither private, protected nor final
 * in SharedPreferences, using reflection.
 */
public abstract class PreferencesSuper { 
	
	/**
	 * Every load and save needs this to open the preference file; a null context makes them throw
	 * inside their try and only log.
	 */
	protected Context mContext = null;
	protected String mPREF_FileName;
	
	private String mExtraSaveName = null;
	/**
	 *  Sets default values and saves them to preferences.
	 */
	public abstract void setDefaultValueAndSave();
	
	public PreferencesSuper(Context context)
	{
		mContext = context;
		mPREF_FileName = this.getClass().getName();
	}
	
	/**
	 * With a suffix, class com.example.Prefs and ExtraSaveName "p2" give the file
	 * "com.example.Prefs.p2"; a null suffix keeps the plain class name.
	 */
	public PreferencesSuper(Context context, String ExtraSaveName)
	{
		mContext = context;
		mExtraSaveName = ExtraSaveName;
		mPREF_FileName = this.getClass().getName();
		if(mExtraSaveName != null && mExtraSaveName != "")
		{
			mPREF_FileName = mPREF_FileName + "." + mExtraSaveName;
		}
	}
	
	/**
	 * Takes the file name as given, without the class name, so two subclasses given the same name
	 * share one file.
	 */
	public PreferencesSuper(Context context, boolean abnormal, String mPREF_FileName)
	{
		mContext = context;
		this.mPREF_FileName = mPREF_FileName;
	}
	
	public void loadFromPreferences() 
	{
		try
		{
			// Mode 0 is Context.MODE_PRIVATE.
			SharedPreferences preferences = mContext.getSharedPreferences(mPREF_FileName, 0);		
			// getDeclaredFields lists only fields declared by the runtime class itself, so fields
			// inherited from an intermediate subclass are neither loaded nor saved.
			Field[] fields = this.getClass().getDeclaredFields();
			for(int i = 0; i < fields.length; i++)
			{
				try
				{
				int mod = fields[i].getModifiers();
				if(Modifier.isPrivate(mod) || Modifier.isProtected(mod) || Modifier.isFinal(mod) )
				{
					continue;
				}
				// A key missing from the file gives 0, 0L, false or 0f, or an empty string for
				// String fields.
				if(fields[i].getType() == int.class)
					fields[i].setInt(this, preferences.getInt(fields[i].getName(), 0));
				else if(fields[i].getType() == long.class)
					fields[i].setLong(this, preferences.getLong(fields[i].getName(), 0l));
				else if(fields[i].getType() == boolean.class)
					fields[i].setBoolean(this, preferences.getBoolean(fields[i].getName(), false));
				else if(fields[i].getType() == float.class)
					fields[i].setFloat(this, preferences.getFloat(fields[i].getName(), 0f));
				else if(fields[i].getType() == double.class)
					fields[i].setDouble(this, Util.toDouble(preferences.getString(fields[i].getName(), "0"), 0d));
				else if(fields[i].getType() == String.class)
					fields[i].set(this, preferences.getString(fields[i].getName(), ""));
				else if(fields[i].getType() == Date.class)
					fields[i].set(this, Util.parseDateTime(preferences.getString(fields[i].getName(), "")));
				}
				catch(Exception fieldError)
				{
					Log.e("Debug", "Failed to load " + fields[i].getName(), fieldError);
				}
			}
		}
		catch(Exception ex)
		{
			// Each field is loaded in its own try, so one failing field keeps its old value and
			// the later fields still load.
			Log.e("Debug", ex.getMessage());
		}
	}
	
	/**
	 * The name must match a declared field exactly; an unknown name finds nothing and commits an
	 * empty edit, and an excluded field returns before any commit, so neither changes the file.
	 */
	public void saveOneFieldToPreferences(final String theFieldName) 
	{
		try
		{
			SharedPreferences.Editor preferencesEditor = mContext.getSharedPreferences(mPREF_FileName, 0).edit();
			Field[] fields = this.getClass().getDeclaredFields();
			for(int i = 0; i < fields.length; i++)
			{
				if(fields[i].getName().equals(theFieldName))
				{
					int mod = fields[i].getModifiers();
					if(Modifier.isPrivate(mod) || Modifier.isProtected(mod) || Modifier.isFinal(mod) )
					{
						return;
					}
					if(fields[i].getType() == int.class)
						preferencesEditor.putInt(fields[i].getName(), fields[i].getInt(this));
					else if(fields[i].getType() == long.class)
						preferencesEditor.putLong(fields[i].getName(), fields[i].getLong(this));
					else if(fields[i].getType() == boolean.class)
						preferencesEditor.putBoolean(fields[i].getName(), fields[i].getBoolean(this));
					else if(fields[i].getType() == float.class)
						preferencesEditor.putFloat(fields[i].getName(), fields[i].getFloat(this));
					else if(fields[i].getType() == double.class)
						preferencesEditor.putString(fields[i].getName(), 
								Util.toText(fields[i].getDouble(this), ""));
					else if(fields[i].getType() == String.class)
						preferencesEditor.putString(fields[i].getName(), 
								Util.toText(fields[i].get(this), ""));
					else if(fields[i].getType() == Date.class)
						preferencesEditor.putString(fields[i].getName(), 
								Util.formatDateTimeMillis(((Date)fields[i].get(this))));
					// Field names are unique within a class, so the scan stops at the first match.
					break;
				}
			}
			preferencesEditor.commit();
		}
		catch(Exception ex)
		{
			Logger.failWith(ex.getMessage());
		}
	}
	
	/**
	 * Writes each field under its own name with the same type mapping that loadFromPreferences
	 * reads; keys in the file that are not written here stay as they were.
	 */
	public void saveToPreferences()
	{
		try
		{
			SharedPreferences.Editor preferencesEditor = mContext.getSharedPreferences(mPREF_FileName, 0).edit();
			Field[] fields = this.getClass().getDeclaredFields();
			for(int i = 0; i < fields.length; i++)
			{
				int mod = fields[i].getModifiers();
				if(Modifier.isPrivate(mod) || Modifier.isProtected(mod) || Modifier.isFinal(mod) )
				{
					continue;
				}
				if(fields[i].getType() == int.class)
					preferencesEditor.putInt(fields[i].getName(), fields[i].getInt(this));
				else if(fields[i].getType() == long.class)
					preferencesEditor.putLong(fields[i].getName(), fields[i].getLong(this));
				else if(fields[i].getType() == boolean.class)
					preferencesEditor.putBoolean(fields[i].getName(), fields[i].getBoolean(this));
				else if(fields[i].getType() == float.class)
					preferencesEditor.putFloat(fields[i].getName(), fields[i].getFloat(this));
				else if(fields[i].getType() == double.class)
					preferencesEditor.putString(fields[i].getName(), 
							Util.toText(fields[i].getDouble(this), ""));
				else if(fields[i].getType() == String.class)
					preferencesEditor.putString(fields[i].getName(), 
							Util.toText(fields[i].get(this), ""));
				else if(fields[i].getType() == Date.class)
					preferencesEditor.putString(fields[i].getName(), 
							Util.formatDateTimeMillis(((Date)fields[i].get(this))));
			}
			// All puts take effect only through this single commit; an exception thrown before it
			// leaves the file unchanged.
			preferencesEditor.commit();
		}
		catch(Exception ex)
		{
			Log.e("Debug", ex.getMessage());
		}
	}	
}
