/*
 * Sprite button that asks the file panel's host to confirm a new game when pressed.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class NewGameButton extends Sprite {
	private FilePanel panel;
	
	NewGameButton(FilePanel panel, float x, float y,
			TextureRegion pTextureRegion) {
		super(x, y, pTextureRegion);
		this.panel = panel;
	}

	@Override
	public final boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
    {
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			this.panel.host.confirmNewGame();
		}
		// True for every action, so moves and lifts are consumed too and never pass to other touch
		// areas.
		return true;
    }
}
