/*
 * Pairs a texture with the pack library built for it, so that one value returned by the loader
 * carries both. Both references are set once in the constructor and never change, and the getters
 * hand them back as stored.
 */
package org.anddev.andengine.extension.texturepacker.opengl.texture.util.BitmapTextureAtlasPacker;

import org.anddev.andengine.opengl.texture.ITexture;

public class BitmapTextureAtlasPack {
	// ===========================================================
	// Fields
	// ===========================================================

	private final ITexture mTexture;

	/**
	 * Kept exactly as passed in; the constructor does not check either argument for null.
	 */
	private final BitmapTextureAtlasPackLibrary mBitmapTextureAtlasPackLibrary;

	// ===========================================================
	// Constructors
	// ===========================================================

	public BitmapTextureAtlasPack(final ITexture pTexture, final BitmapTextureAtlasPackLibrary pBitmapTextureAtlasPackLibrary) {
		this.mTexture = pTexture;
		this.mBitmapTextureAtlasPackLibrary = pBitmapTextureAtlasPackLibrary;
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public BitmapTextureAtlasPackLibrary getBitmapTextureAtlasPackLibrary() {
		return this.mBitmapTextureAtlasPackLibrary;
	}

	public ITexture getTexture() {
		return this.mTexture;
	}
}
