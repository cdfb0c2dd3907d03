// Stand-in for the AndEngine GLES1 interface ITextureBuilder.
package org.anddev.andengine.opengl.texture.atlas.buildable.builder;

import java.util.List;

import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public interface ITextureBuilder<T, A extends ITexture> {
	/** Gives each region a position inside the atlas, keeping them apart. */
	public void pack(final A pTextureAtlas, final List<TextureRegion> pTextureRegions) throws TextureAtlasSourcePackingException;

	public static class TextureAtlasSourcePackingException extends Exception {
		private static final long serialVersionUID = 1L;

		public TextureAtlasSourcePackingException(final String pMessage) {
			super(pMessage);
		}
	}
}
