// Stand-in for the AndEngine GLES1 class BuildableTextureAtlasTextureRegionFactory.
package org.anddev.andengine.opengl.texture.atlas.buildable;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/** Regions of the image's size, placed when the atlas is built. */
public class BuildableTextureAtlasTextureRegionFactory {
	/**
	 * The buffer-managed flag is ignored here, while AndEngine applies it to the new region. The
	 * region stays at 0,0 until the atlas is built.
	 */
	public static TextureRegion createFromSource(final BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas, final IBitmapTextureAtlasSource pBitmapTextureAtlasSource, final boolean pTextureRegionBufferManaged) {
		final TextureRegion textureRegion = new TextureRegion(pBuildableBitmapTextureAtlas, 0, 0, pBitmapTextureAtlasSource.getWidth(), pBitmapTextureAtlasSource.getHeight());
		pBuildableBitmapTextureAtlas.addTextureAtlasSource(pBitmapTextureAtlasSource, textureRegion);
		return textureRegion;
	}

	public static TiledTextureRegion createTiledFromSource(final BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas, final IBitmapTextureAtlasSource pBitmapTextureAtlasSource, final int pTileColumns, final int pTileRows, final boolean pTextureRegionBufferManaged) {
		final TiledTextureRegion tiledTextureRegion = new TiledTextureRegion(pBuildableBitmapTextureAtlas, 0, 0, pBitmapTextureAtlasSource.getWidth(), pBitmapTextureAtlasSource.getHeight(), pTileColumns, pTileRows);
		pBuildableBitmapTextureAtlas.addTextureAtlasSource(pBitmapTextureAtlasSource, tiledTextureRegion);
		return tiledTextureRegion;
	}
}
