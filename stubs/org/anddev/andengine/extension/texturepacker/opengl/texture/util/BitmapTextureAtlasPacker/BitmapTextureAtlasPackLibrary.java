// Stand-in for the AndEngine GLES1 texture-packer extension class BitmapTextureAtlasPackLibrary.
package org.anddev.andengine.extension.texturepacker.opengl.texture.util.BitmapTextureAtlasPacker;

import android.util.SparseArray;

/** The regions of one pack by their ID. */
public class BitmapTextureAtlasPackLibrary {
	private final SparseArray<BitmapTextureAtlasTextureRegion> mIDMapping = new SparseArray<BitmapTextureAtlasTextureRegion>();

	public void put(final BitmapTextureAtlasTextureRegion pBitmapTextureAtlasTextureRegion) {
		this.mIDMapping.put(pBitmapTextureAtlasTextureRegion.getID(), pBitmapTextureAtlasTextureRegion);
	}
}
