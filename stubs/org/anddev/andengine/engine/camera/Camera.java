// Stand-in for the AndEngine GLES1 class Camera.
package org.anddev.andengine.engine.camera;

/** The part of the scene that fills the view. */
public class Camera {
	private final float mMinX;
	private final float mMinY;
	private final float mWidth;
	private final float mHeight;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mMinX = pX;
		this.mMinY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	/** @return the scene point shown at the given point of a view of the given size. */
	public float[] convertSurfaceToSceneCoordinates(final float pX, final float pY, final int pSurfaceWidth, final int pSurfaceHeight) {
		return new float[] {this.mMinX + pX * this.mWidth / pSurfaceWidth, this.mMinY + pY * this.mHeight / pSurfaceHeight};
	}
}
