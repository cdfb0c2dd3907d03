// Stand-in for the AndEngine GLES1 class TextureManager.
package org.anddev.andengine.opengl.texture;

public class TextureManager {
	public void loadTextures(final ITexture... pTextures) {
		for(final ITexture texture : pTextures) {
			texture.loadToHardware();
		}
	}
}
