/*
 * Paper choice in the hand game. A press is accepted only while choosing is open; it closes
 * choosing, marks a hand as chosen, and passes Paper to pickHand.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class PaperButton extends Sprite {
	private HandGameDialog game;

	PaperButton(HandGameDialog g, float pX, float pY,
			TextureRegion texture) {
		super(pX, pY, texture);
		this.game = g;
	}

	public final boolean onAreaTouched(TouchEvent event, float touchAreaLocalX,
			float touchAreaLocalY) {
		if (event.getAction() == TouchEvent.ACTION_DOWN && game.canChoose) {
			game.canChoose = false;
			game.handChosen = true;
			// In one-player mode the round timer is reset before the pick.
			if (game.game.gameMode == GameMode.OnePlayer) {
				game.resetTimer();
			}
			game.pickHand(Gesture.Paper);
		}
		return true;
	}
}
