/*
 * Menu sprite that, on touch down, dims itself and opens an app market search for a publisher
 * through an ACTION_VIEW intent with a market: URI. It plays no click sound.
 */
package com.evdeno.ChineseDarkChess2;

import android.content.Intent;
import android.net.Uri;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class MarketButton extends Sprite {

	/*
	 * Constructors
	 */
	MarketButton(ActivityChineseDarkChess2 activity, float x, float y,
			TextureRegion pTextureRegion) {
		// Always placed at scene point 475, 375.
		super(475f, 375f, pTextureRegion);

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

			activity.activity
					.startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("market://search?q=pub:\"Example Studio\"")));
		}
		// Every touch is reported as handled.
		return true;
	}

	/*
	 * Fields
	 */
	private ActivityChineseDarkChess2 activity;
}
