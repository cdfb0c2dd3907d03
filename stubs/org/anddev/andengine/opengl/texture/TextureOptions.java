// Stand-in for the AndEngine GLES1 class TextureOptions.
package org.anddev.andengine.opengl.texture;

/** Filtering and wrapping are drawing matters, so only the default is kept. */
public class TextureOptions {
	public static final TextureOptions DEFAULT = new TextureOptions();

	private TextureOptions() {
	}
}
