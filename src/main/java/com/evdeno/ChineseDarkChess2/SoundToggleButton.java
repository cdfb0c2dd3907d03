/*
 * Two-frame sprite that flips the saved sound option on each touch down. It stores the new value,
 * enables or disables the sound store to match, and shows tile 0 for on and tile 1 for off.
 */
package com.evdeno.ChineseDarkChess2;

import com.evdeno.AUtility.store.SoundStore;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

final class SoundToggleButton extends AnimatedSprite {

	/*
	 * Constructors
	 */
	SoundToggleButton(ActivityChineseDarkChess2 activity, float x, float y,
			TiledTextureRegion tiledTextureRegion) {

		// Always placed at scene point 700, 375.
		super(700f, 375f, tiledTextureRegion);
		this.activity = activity;
	}

	/*
	 * Methods
	 */
	@Override
	public final boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {

			// The branch is chosen by the current stored option. If sound is on, the tap turns it
			// off.
			if (activity.gameOptions.IsSoundOn) {
				activity.gameOptions.IsSoundOn = false;
				// The option is saved before the sound store is changed, so the stored value and
				// the store agree after either branch.
				activity.gameOptions.saveToPreferences();
				SoundStore.setEnabled(activity.gameOptions.IsSoundOn);
				this.setCurrentTileIndex(1);
			} else {
				activity.gameOptions.IsSoundOn = true;
				activity.gameOptions.saveToPreferences();
				SoundStore.setEnabled(activity.gameOptions.IsSoundOn);
				// The click plays only after sound has been enabled. Turning sound on gives
				// audible feedback, while turning it off is silent.
				activity.soundStore.playSound(SoundEffect.Click.name());
				this.setCurrentTileIndex(0);
			}
		}
		// Returning true reports every touch as handled.
		return true;
	}

	/*
	 * Fields
	 */
	private ActivityChineseDarkChess2 activity;
}
