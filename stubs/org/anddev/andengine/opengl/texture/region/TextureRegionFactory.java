// Stand-in for the AndEngine GLES1 class TextureRegionFactory.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public class TextureRegionFactory {
	/** A region of the given part of the texture. */
	public static TextureRegion extractFromTexture(final ITexture pTexture, final int pTexturePositionX, final int pTexturePositionY, final int pWidth, final int pHeight, final boolean pTextureRegionBufferManaged) {
		return new TextureRegion(pTexture, pTexturePositionX, pTexturePositionY, pWidth, pHeight);
	}

	/** Places the image in the atlas at the position; the region has the image's size. */
	public static TextureRegion createFromSource(final BitmapTextureAtlas pBitmapTextureAtlas, final IBitmapTextureAtlasSource pBitmapTextureAtlasSource, final int pTexturePositionX, final int pTexturePositionY, final boolean pCreateTextureRegionBuffersManaged) {
		final TextureRegion textureRegion = new TextureRegion(pBitmapTextureAtlas, pTexturePositionX, pTexturePositionY, pBitmapTextureAtlasSource.getWidth(), pBitmapTextureAtlasSource.getHeight());
		pBitmapTextureAtlas.addTextureAtlasSource(pBitmapTextureAtlasSource, pTexturePositionX, pTexturePositionY);
		return textureRegion;
	}
}
