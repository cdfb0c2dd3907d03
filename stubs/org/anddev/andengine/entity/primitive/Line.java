// Stand-in for the AndEngine GLES1 class Line.
package org.anddev.andengine.entity.primitive;

import org.anddev.andengine.entity.shape.Shape;

/** A line from (pX1, pY1) to (pX2, pY2); it takes no touches. */
public class Line extends Shape {
	protected float mX2;

	public Line(final float pX1, final float pY1, final float pX2, final float pY2, final float pLineWidth) {
		super(pX1, pY1);
		this.mX2 = pX2;
	}

	@Override
	public float getWidthScaled() {
		return Math.abs(this.mX2 - this.mX) * this.mScaleX;
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		return false;
	}
}
