/*
 * Keeps AndEngine fonts under string keys: putFont stores or replaces one, getFont returns it or
 * logs and throws IllegalArgumentException for an unknown key, and clear empties both tables.
 */
package com.evdeno.AUtility.store;

import android.util.Log;

import java.util.Hashtable;

import org.anddev.andengine.opengl.font.Font;

public final class FontStore {

	private Hashtable fonts = new Hashtable();;

	private Hashtable textures = new Hashtable();
	
	public final Font getFont(String key)
	{
		if(fonts.get(key) == null)
		{
			Log.e("Debug", "font == null; key:" + key);
			throw new IllegalArgumentException("key:" + key);
		}
		return (Font)fonts.get(key);
	}

	public final void clear()
	{
		fonts.clear();
		textures.clear();
	}
	
	public final void putFont(String key, Font font)
	{
		fonts.put(key, font);
	}

}
