/*
 * Touch sprite that finishes the hosting activity on touch-down, closing the screen it sits on.
 */
package com.evdeno.ChineseDarkChess2.ReplayList;

import com.evdeno.AUtility.scene.TimedSceneController;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Button that closes the replay list, and the rank list too.
 */
public final class ReturnButtonSprite extends Sprite {
	private TimedSceneController scene;

	public ReturnButtonSprite(TimedSceneController scene, float x, float y,
			TextureRegion textureRegion) {
		super(2f, 2f, textureRegion);
		this.scene = scene;
	}

	@Override
	public final boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		// Darkens to 0.7 as press feedback, then finishes the Android activity held by the scene
		// controller. It returns true for every touch action, so no touch passes to areas below.
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			this.setColor(0.7F, 0.7F, 0.7F);
			scene.activity.finish();
		}
		return true;
	}

}
