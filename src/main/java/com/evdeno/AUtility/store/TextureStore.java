/*
 * Holds plain and tiled texture regions in two separate tables, so one key may name one of each.
 * Puts report a key already present through Logger.failWith before storing, and gets report a
 * missing key the same way.
 */
package com.evdeno.AUtility.store;

import com.evdeno.AUtility.Logger;

import java.util.Hashtable;

import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public final class TextureStore {
	
	private Hashtable textureRegions = new Hashtable();
	
	private Hashtable tiledRegions = new Hashtable();

	public final TextureRegion getRegion(String key)
	{
		TextureRegion region = (TextureRegion)textureRegions.get(key); 
		if (region == null) 
		{ 
			Logger.failWith("region == null; key:" + key);
		}
		return region;
	}
	
	public final void reset()
	{
		// The switch value is the constant Protected0, so reset leaves both tables as they are;
		// only clearAll empties them.
		switch (ProtectedLevel.Protected0) {
		case Protected0:
			// nothing protect
			break;
		case Protected1:
			this.clearAll();
			break;
		case Protected2:
			this.clearAll();
			break;
		default:
			this.clearAll();
			break;
		}
	}
	
	public final void putRegion(String key, TextureRegion region)
	{
		if(textureRegions.containsKey(key))
		{
			Logger.failWith("containsKey(key) == true; key:" + key);
		}
		textureRegions.put(key,region);
	}
	
	public final void putTiledRegion(String key, TiledTextureRegion region)
	{
		if(tiledRegions.containsKey(key))
		{
			Logger.failWith("containsKey(key) == true; key:" + key);
		}
		tiledRegions.put(key,region);
	}
	
	public final TiledTextureRegion getTiledRegion(String key)
	{ 
		TiledTextureRegion tiled = (TiledTextureRegion)tiledRegions.get(key); 
		if (tiled == null) 
		{ 
			Logger.failWith("tiled == null; key:" + key);
		}
		// Each call returns a new copy made by deepCopy, not the stored region itself.
		return tiled.deepCopy();
	}
	
	public final void clearAll()
	{
		textureRegions.clear();
		tiledRegions.clear();
	}
}
