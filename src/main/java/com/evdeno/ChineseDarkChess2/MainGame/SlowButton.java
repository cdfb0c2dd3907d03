/*
 * Replay toolbar sprite that accepts every touch on its area by returning true, so no other touch
 * area receives it.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class SlowButton extends Sprite {
	
	/**
	 * ReplayToolbar places it at origin + (200, 70), the same spot as the back button.
	 */
	SlowButton(ReplayToolbar panel, float x, float y, TextureRegion pTextureRegion) {
		super(x, y, pTextureRegion);
	}
	
	@Override
	public final boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			// The touch is consumed without any action
		}
		return true;
	}

}
