/*
 * Menu sprite that closes the main screen. On touch down it dims itself and finishes the activity,
 * with no click sound.
 */
package com.evdeno.ChineseDarkChess2;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class ExitButton extends Sprite {

	/*
	 * Constructors
	 */
	ExitButton(ActivityChineseDarkChess2 activity, float x, float y,
			TextureRegion pTextureRegion) {
		// This button takes its position from the x and y it is given.
		super(x, y, pTextureRegion);
		this.activity = activity;
	}

	/*
	 * Methods
	 */
	@Override
	public final boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {

			this.setColor(0.7f, 0.7f, 0.7f);
			activity.activity.finish();
		}

		// Returning true marks every touch action as handled, even those other than touch down.
		return true;
	}

	/*
	 * Fields
	 */
	private ActivityChineseDarkChess2 activity;
}
