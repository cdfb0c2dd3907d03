/*
 * Menu sprite that starts a one-player game. On touch down it plays the click sound, dims itself
 * and opens the main game activity, passing the game mode as an extra.
 */
package com.evdeno.ChineseDarkChess2;

import android.content.Intent;
import android.os.Bundle;

import com.evdeno.ChineseDarkChess2.MainGame.ActivityMainGame;
import com.evdeno.ChineseDarkChess2.MainGame.GameMode;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class OnePlayerButton extends Sprite {

	/*
	 * Constructors
	 */
	OnePlayerButton(ActivityChineseDarkChess2 activity, float x, float y,
			TextureRegion pTextureRegion) {
		// Always placed at scene point 80, 10.
		super(80, 10, pTextureRegion);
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

			// 設定此鍵的顏色。
			this.setColor(0.7f, 0.7f, 0.7f);

			// 轉至進入新遊戲。
			Intent i1 = new Intent(activity.activity, ActivityMainGame.class);
			Bundle extras1 = new Bundle();
			// The mode is stored as a Serializable under the key enumGameMode. The game activity
			// has to read that same key to know this is a one-player game.
			extras1.putSerializable("enumGameMode", GameMode.OnePlayer);
			i1.putExtras(extras1);
			activity.activity.startActivity(i1);
		}
		// Returning true reports the touch as handled for every action type.
		return true;
	}

	/*
	 * Fields
	 */
	private ActivityChineseDarkChess2 activity;
}
