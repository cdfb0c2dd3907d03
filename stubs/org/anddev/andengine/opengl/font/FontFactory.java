// Stand-in for the AndEngine GLES1 class FontFactory.
package org.anddev.andengine.opengl.font;

public class FontFactory {
	private static String sAssetBasePath = "";

	/** Where font files would be read from; fonts made from a Typeface read none. */
	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}
}
