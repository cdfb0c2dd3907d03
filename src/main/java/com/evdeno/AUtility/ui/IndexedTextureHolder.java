/*
 * Holds one texture region loaded from a list of file paths chosen by index. Construction loads
 * the path at the given index into the atlas at position 0,0. selectIndex clears every source from
 * the atlas before loading the new path, so the atlas holds one image at a time. The region
 * returned by getRegion is replaced on each switch.
 */
package com.evdeno.AUtility.ui;

import android.content.Context;

import com.evdeno.ChineseDarkChess2.protocol.Util;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

import com.evdeno.AUtility.texture.TextureHelper;

public final class IndexedTextureHolder {

	private String[] paths;
	private BitmapTextureAtlas atlas;
	private Context context;
	private boolean enabled;
	private int index = 0;
	private TextureRegion region;
	private BaseGameActivity activity;

	public IndexedTextureHolder(BaseGameActivity helper, final Scene pScene,
			final BitmapTextureAtlas pAtlas, final String[] pFilePaths,
			final int pFilePathIndex, final boolean isEnabled) {
		activity = helper;
		context = activity.getApplicationContext();
		atlas = pAtlas;
		enabled = true;
		index = pFilePathIndex;
		paths = pFilePaths;

		// A null or empty path array is rejected, but pFilePathIndex itself is not range-checked
		// here and must be a valid index into pFilePaths.
		if (paths == null || paths.length == 0) {
			throw new IllegalArgumentException(
					"mArrayFilePath == null || mArrayFilePath.length == 0 !");
		}

		region = TextureHelper.createRegion(atlas, context, paths[index], 0,
				0);
	}

	public final TextureRegion getRegion() {
		return region;
	}

	public final void selectIndex(final int newIndex) {
		// An out-of-range index falls back to the first path. Example: with 3 paths, a newIndex of
		// 5 or -1 selects index 0.
		if (newIndex >= 0 && newIndex < paths.length) {
			index = newIndex;
		} else {
			index = 0;
		}
		String path = paths[index];
		// Clearing first keeps the previous image from staying in the atlas alongside the new one
		// at the same 0,0 position.
		atlas.clearTextureAtlasSources();
		region = TextureHelper.createRegion(atlas, context, path, 0,
				0);
		Util.sleep(500L);
	}

	public final int getIndex() {
		return index;
	}

}
