package com.evdeno.AUtility.ui;

import android.content.Context;

import java.util.Hashtable;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

import com.evdeno.AUtility.texture.TextureHelper;

/**
 * Hold a piece of texture which could be switched with a key. You need to
 * register the mapping between textures and their keys with the constructor.
 */
public final class KeyedTextureHolder {

	/**
	 * Raw table: each value is cast to String when selected, so a value of any other type throws
	 * ClassCastException.
	 */
	private Hashtable pathsByKey;
	private BitmapTextureAtlas atlas;
	private Context context;
	private boolean loaded;
	private String currentKey;
	private TextureRegion region;
	private BaseGameActivity activity;

	public KeyedTextureHolder(BaseGameActivity helper, final Scene pScene,
			final BitmapTextureAtlas pAtlas, final Hashtable pHashPath,
			final String pDefaultKey, final boolean isLoadedBySVG) {
		this.activity = helper;
		context = this.activity.getApplicationContext();
		atlas = pAtlas;
		loaded = true;
		currentKey = pDefaultKey;
		pathsByKey = pHashPath;

		// An empty or null table is rejected before any texture is loaded.
		if (pathsByKey == null || pathsByKey.size() == 0) {
			throw new IllegalArgumentException(
					"mHashPath == null || mHashPath.size() == 0 !");
		}

		// If the default key is not in the table, nothing is loaded and getRegion returns null.
		selectTexture(currentKey);
	}

	/**
	 * Gets current region.
	 * 
	 * @return The //TextureRegion// of current key.
	 */
	public final TextureRegion getRegion() {
		return region;
	}

	/**
	 * Switch to texture for given key.
	 * 
	 * @param newKey
	 *            Key to select.
	 */
	public final void selectTexture(final String newKey) {
		// Unknown keys change nothing. A null key throws NullPointerException, because Hashtable
		// rejects null keys.
		if (pathsByKey.containsKey(newKey)) {
			currentKey = newKey;
			String path = (String) pathsByKey.get(currentKey);

			// Clears earlier sources so that the new image is the only one placed at 0,0 in the
			// atlas.
			atlas.clearTextureAtlasSources();
			region = TextureHelper
					.createRegion(atlas, context, path, 0, 0);
		}
	}

	/**
	 * Gets current Key
	 * 
	 * @return Current key.
	 */
	public final String getCurrentKey() {
		return currentKey;
	}

}
