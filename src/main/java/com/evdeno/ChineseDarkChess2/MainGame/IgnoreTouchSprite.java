/*
 * Sprite shown on the replay toolbar that takes no action on any touch but returns true for every
 * event, reporting each touch on it as handled.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class IgnoreTouchSprite extends Sprite {
	IgnoreTouchSprite(ReplayToolbar replayToolbar, float pX, float pY,
			TextureRegion replayText) {
		super(pX, pY, replayText);
	}

	@Override
	public final boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
		}
		return true;
	}
}
