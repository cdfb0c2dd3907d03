/*
 * Menu sprite that opens the how-to screen. On touch down it plays the click sound, dims itself
 * and starts ActivityHowTo.
 */
package com.evdeno.ChineseDarkChess2;

import android.content.Intent;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class HowToButton extends Sprite {

	/*
	 * Constructors
	 */
	HowToButton(ActivityChineseDarkChess2 activity, float x, float y,
			TextureRegion pTextureRegion) {

		// Always placed at scene point 566, 378.
		super(566f, 378f, pTextureRegion);

		this.activity = activity;
	}

	/*
	 * Methods
	 */
	@Override
	public final boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {

			activity.soundStore.playSound(SoundEffect.Click.name());
			this.setColor(0.7f, 0.7f, 0.7f);

			Intent i1 = new Intent(activity.activity, ActivityHowTo.class);
			activity.activity.startActivity(i1);
		}
		// Returning true reports every touch as handled, so touches here do not fall through.
		return true;
	}

	/*
	 * Fields
	 */
	private ActivityChineseDarkChess2 activity;
}
