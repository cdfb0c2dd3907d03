// Stand-in for the AndEngine GLES1 class BuildableBitmapTextureAtlas.
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.ITextureBuilder;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.ITextureBuilder.TextureAtlasSourcePackingException;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/** An atlas that collects images first and places them all when it is built. */
public class BuildableBitmapTextureAtlas extends BitmapTextureAtlas {
	private final ArrayList<IBitmapTextureAtlasSource> mPendingSources = new ArrayList<IBitmapTextureAtlasSource>();
	private final ArrayList<TextureRegion> mPendingRegions = new ArrayList<TextureRegion>();

	public BuildableBitmapTextureAtlas(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		super(pWidth, pHeight, pTextureOptions);
	}

	/** Keeps the image until build, which gives the region its position. */
	public void addTextureAtlasSource(final IBitmapTextureAtlasSource pTextureAtlasSource, final TextureRegion pTextureRegion) {
		this.mPendingSources.add(pTextureAtlasSource);
		this.mPendingRegions.add(pTextureRegion);
	}

	public void build(final ITextureBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas> pTextureAtlasSourcePackingAlgorithm) throws TextureAtlasSourcePackingException {
		// The regions are packed directly, and each region then places its own image at its packed
		// position. AndEngine's builder packs the sources and reports each position back through a
		// callback.
		pTextureAtlasSourcePackingAlgorithm.pack(this, this.mPendingRegions);
		for(int i = 0; i < this.mPendingSources.size(); i++) {
			final TextureRegion textureRegion = this.mPendingRegions.get(i);
			this.addTextureAtlasSource(this.mPendingSources.get(i), textureRegion.getTexturePositionX(), textureRegion.getTexturePositionY());
		}
		this.mPendingSources.clear();
		this.mPendingRegions.clear();
	}
}
