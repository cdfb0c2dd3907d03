// Stand-in for the AndEngine GLES1 class Shape.
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public abstract class Shape extends Entity implements Scene.ITouchArea {
	private boolean mIgnoreTouchArea;

	public Shape(final float pX, final float pY) {
		super(pX, pY);
	}

	/** Nothing is drawn: the blend function has no use here. */
	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
	}

	/** While set, the scene passes this area over when it dispatches touches. */
	public void setIsIgnoreTouchArea(final boolean pIgnoreTouchArea) {
		this.mIgnoreTouchArea = pIgnoreTouchArea;
	}

	@Override
	public boolean isIgnoreTouchArea() {
		return this.mIgnoreTouchArea;
	}

	public abstract float getWidthScaled();

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}
}
