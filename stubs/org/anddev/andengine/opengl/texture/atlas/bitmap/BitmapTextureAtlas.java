// Stand-in for the AndEngine GLES1 class BitmapTextureAtlas.
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import android.graphics.Bitmap;

import java.util.ArrayList;

import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.anddev.andengine.util.Debug;

/**
 * A texture of fixed size holding images at positions. Regions point into it, so an image
 * placed again at a region's position is what that region shows from then on. Once loaded, every
 * image added is read at once, as it would be uploaded.
 */
public class BitmapTextureAtlas implements ITexture {
	private final int mWidth;
	private final int mHeight;
	private final ArrayList<IBitmapTextureAtlasSource> mTextureAtlasSources = new ArrayList<IBitmapTextureAtlasSource>();
	private boolean mLoadedToHardware;

	public BitmapTextureAtlas(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override
	public int getWidth() {
		return this.mWidth;
	}

	@Override
	public int getHeight() {
		return this.mHeight;
	}

	/** Places the image at the given position; it must fit inside the atlas. */
	public void addTextureAtlasSource(final IBitmapTextureAtlasSource pTextureAtlasSource, final int pTexturePositionX, final int pTexturePositionY) {
		if(pTexturePositionX < 0 || pTexturePositionY < 0 || pTexturePositionX + pTextureAtlasSource.getWidth() > this.mWidth
				|| pTexturePositionY + pTextureAtlasSource.getHeight() > this.mHeight) {
			throw new IllegalArgumentException("Supplied pTextureAtlasSource must not exceed bounds of Texture.");
		}
		this.mTextureAtlasSources.add(pTextureAtlasSource);
		if(this.mLoadedToHardware) {
			this.loadSource(pTextureAtlasSource);
		}
	}

	public void clearTextureAtlasSources() {
		this.mTextureAtlasSources.clear();
	}

	@Override
	public void loadToHardware() {
		this.mLoadedToHardware = true;
		for(final IBitmapTextureAtlasSource textureAtlasSource : this.mTextureAtlasSources) {
			this.loadSource(textureAtlasSource);
		}
	}

	private void loadSource(final IBitmapTextureAtlasSource pTextureAtlasSource) {
		final Bitmap bitmap = pTextureAtlasSource.onLoadBitmap(Bitmap.Config.ARGB_8888);
		if(bitmap == null) {
			Debug.e("Error loading: " + pTextureAtlasSource, new IllegalArgumentException(pTextureAtlasSource + ": onLoadBitmap returned null."));
		} else {
			bitmap.recycle();
		}
	}
}
