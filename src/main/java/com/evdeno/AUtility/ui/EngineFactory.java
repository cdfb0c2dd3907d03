/*
 * Builds an AndEngine Engine with music and sound enabled. It records the orientation in
 * ScreenConfig and takes the camera size from ScreenConfig. From the camera size it derives the
 * aspect ratio handed to a RatioResolutionPolicy. On a 320x240 or 240x320 display, the ratio comes
 * from a fixed size chosen by orientation instead.
 */
package com.evdeno.AUtility.ui;

import android.view.Display;

import com.evdeno.AUtility.ScreenConfig;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public final class EngineFactory {

	private Camera camera;
	private BaseGameActivity activity;

	public EngineFactory(BaseGameActivity activity) {
		this.activity = activity;
	}

	public final Engine createEngine(final boolean needFullScreen,
			final ScreenOrientation screenOrientation) {
		ScreenConfig.setOrientation(screenOrientation);
		int CAMERA_WIDTH = ScreenConfig.screenWidth;
		int CAMERA_HEIGHT = ScreenConfig.screenHeight;
		Display display = this.activity.getWindowManager().getDefaultDisplay();
		int realDisplayWidth = display.getWidth();
		int realDisplayHeight = display.getHeight();
		if ((realDisplayWidth == 320 && realDisplayHeight == 240)
				|| (realDisplayWidth == 240 && realDisplayHeight == 320)) {
			// QVGA displays use a fixed 2:3 (portrait) or 3:2 (landscape)
			// aspect ratio.
			if (screenOrientation == ScreenOrientation.PORTRAIT) {
				CAMERA_WIDTH = 320;
				CAMERA_HEIGHT = 480;
			} else {
				// 120 * 4 by 80 * 4 is 480 by 320, a ratio of 1.5; portrait's 320 by 480 gives
				// about 0.667.
				CAMERA_WIDTH = 120 * 4;
				CAMERA_HEIGHT = 80 * 4;
			}
		}
		float rswRatio = (float) CAMERA_WIDTH / (float) CAMERA_HEIGHT;
		// The camera always spans the ScreenConfig size; the QVGA override changes only the ratio
		// passed to the resolution policy.
		this.camera = new Camera(0, 0, ScreenConfig.screenWidth,
				ScreenConfig.screenHeight);
		RatioResolutionPolicy ratioRP = new RatioResolutionPolicy(rswRatio);
		final EngineOptions engineOptions = new EngineOptions(needFullScreen,
				screenOrientation, ratioRP, this.camera).setNeedsMusic(true)
				.setNeedsSound(true);
		return new Engine(engineOptions);
	}
}
