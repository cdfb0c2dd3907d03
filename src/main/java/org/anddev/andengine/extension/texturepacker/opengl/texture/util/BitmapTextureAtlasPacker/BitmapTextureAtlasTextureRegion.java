/*
 * Holds a TextureRegion together with an integer ID and a source string, all given to the
 * constructor. The ID and source are final and are only read back through getters.
 */
package org.anddev.andengine.extension.texturepacker.opengl.texture.util.BitmapTextureAtlasPacker;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class BitmapTextureAtlasTextureRegion {
	// ===========================================================
	// Fields
	// ===========================================================

	private final int mID;
	private final String mSource;
	/**
	 * This field alone is neither final nor private, so code in the same package can replace the
	 * region after construction.
	 */
	TextureRegion mTextureRegion;

	// ===========================================================
	// Constructors
	// ===========================================================

	public BitmapTextureAtlasTextureRegion(final int pID, final String pSource, final TextureRegion pTextureRegion) {
		this.mID = pID;
		this.mSource = pSource;
		this.mTextureRegion = pTextureRegion;
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public int getID() {
		return this.mID;
	}

	public String getSource() {
		return this.mSource;
	}

	public TextureRegion getTextureRegion() {
		return this.mTextureRegion;
	}
}
