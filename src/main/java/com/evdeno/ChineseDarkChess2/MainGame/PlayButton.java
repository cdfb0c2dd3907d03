/*
 * Play control of the replay toolbar. A press writes the touch position to the logger, and every
 * touch, pressed or not, is consumed by returning true.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.AUtility.Logger;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class PlayButton extends Sprite {

	PlayButton(ReplayToolbar panel, float x, float y, TextureRegion pTextureRegion) {
		super(x, y, pTextureRegion);
	}
	
	@Override
	public final boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			// Logging happens only on ACTION_DOWN, so a drag or release on the button leaves no
			// log entry.
			Logger.logTouch(this, pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
		}
		return true;
	}

}
