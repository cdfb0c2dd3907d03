// Stand-in for the AndEngine GLES1 class RatioResolutionPolicy.
package org.anddev.andengine.engine.options.resolutionpolicy;

import android.view.View;
import android.view.View.MeasureSpec;

/** The largest size of the given width/height ratio that fits (letterbox). */
public class RatioResolutionPolicy implements IResolutionPolicy {
	private final float mRatio;

	public RatioResolutionPolicy(final float pRatio) {
		this.mRatio = pRatio;
	}

	@Override
	public int[] onMeasure(final View pView, final int pWidthMeasureSpec, final int pHeightMeasureSpec) {
		final int specWidth = MeasureSpec.getSize(pWidthMeasureSpec);
		final int specHeight = MeasureSpec.getSize(pHeightMeasureSpec);
		if(specWidth / (float)specHeight < this.mRatio) {
			return new int[] {specWidth, Math.round(specWidth / this.mRatio)};
		}
		return new int[] {Math.round(specHeight * this.mRatio), specHeight};
	}
}
