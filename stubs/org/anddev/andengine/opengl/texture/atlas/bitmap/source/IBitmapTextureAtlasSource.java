// Stand-in for the AndEngine GLES1 interface IBitmapTextureAtlasSource.
package org.anddev.andengine.opengl.texture.atlas.bitmap.source;

import android.graphics.Bitmap;

/** An image to place in an atlas: its size in px, and its pixels on demand. */
public interface IBitmapTextureAtlasSource {
	public int getWidth();

	public int getHeight();

	/** @return the image, or null when it cannot be read. */
	public Bitmap onLoadBitmap(final Bitmap.Config pBitmapConfig);
}
