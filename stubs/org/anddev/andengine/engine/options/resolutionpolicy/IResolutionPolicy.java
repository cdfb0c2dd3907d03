// Stand-in for the AndEngine GLES1 interface IResolutionPolicy.
package org.anddev.andengine.engine.options.resolutionpolicy;

import android.view.View;

public interface IResolutionPolicy {
	/** @return the width and height the view takes within the measure specs. */
	public int[] onMeasure(final View pView, final int pWidthMeasureSpec, final int pHeightMeasureSpec);
}
