// Stand-in for the AndEngine GLES1 interface ITexture.
package org.anddev.andengine.opengl.texture;

public interface ITexture {
	public int getWidth();

	public int getHeight();

	/** Makes the texture usable; nothing is sent to a GPU. */
	public void loadToHardware();
}
