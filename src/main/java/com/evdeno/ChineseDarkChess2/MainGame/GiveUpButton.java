/*
 * Give-up button of the result dialog. A press dims it, tells the opponent in a private online
 * game, then finishes the game.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.ChineseDarkChess2.protocol.ActionType;
import com.evdeno.ChineseDarkChess2.protocol.Util;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class GiveUpButton extends Sprite {
	private ResultDialog dialog;
	
	GiveUpButton(ResultDialog dialog, float x, float y,
			TextureRegion pTextureRegion) {
		super(x, y, pTextureRegion);
		this.dialog = dialog;
	}

	@Override
	public final boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
    {
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			this.setColor(0.7f, 0.7f, 0.7f);
			// Tell the opponent that the private game is over
			if (dialog.game.gameMode == GameMode.OnlinePrivate) {
				dialog.game.boardController.messenger.sendCommand(ActionType.AbortPrivateGame);
				// Util.sleep(500) sits between sending AbortPrivateGame and calling finish(), so
				// the game does not finish until the pause has passed after the command is sent.
				Util.sleep(500);
			}
			// finish() runs in every game mode, not only private games.
			dialog.game.finish();
		}
		return true;
    }
}
