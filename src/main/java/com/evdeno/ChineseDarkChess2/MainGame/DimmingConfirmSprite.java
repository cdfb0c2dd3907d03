/*
 * Touch sprite that confirms leaving the game. A press grays the sprite, shuts down the board
 * controller's messenger, and then finishes the game it reaches through the hand-game dialog.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class DimmingConfirmSprite extends Sprite {
	private HandGameDialog game;

	DimmingConfirmSprite(HandGameDialog g,float pX, float pY,
			TextureRegion texture) {
		super(400, pY, texture);
		game=g;
	}

	@Override
	public boolean onAreaTouched(TouchEvent event, float touchAreaLocalX,
			float touchAreaLocalY) {
		// Only a press acts, but every touch on the sprite is still consumed.
		if (event.getAction() == TouchEvent.ACTION_DOWN) {
			setColor(0.7f, 0.7f, 0.7f);
			game.game.boardController.messenger.shutdown();
			game.game.finish();
		}
		return true;
	}
}
