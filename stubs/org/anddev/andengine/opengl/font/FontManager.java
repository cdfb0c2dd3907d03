// Stand-in for the AndEngine GLES1 class FontManager.
package org.anddev.andengine.opengl.font;

/** Glyphs are drawn into a font's atlas only for drawing, so loading has nothing to do. */
public class FontManager {
	public void loadFonts(final Font... pFonts) {
	}
}
