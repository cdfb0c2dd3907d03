/*
 * Surrender button in the menu tab. A press sends a Surrender command, collapses the panel, shows
 * "you surrendered, you lose" and ends the game as Lose.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.AUtility.GameResult;
import com.evdeno.ChineseDarkChess2.protocol.ActionType;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class SurrenderSprite extends Sprite {
	private MenuTabPanel panel;

	SurrenderSprite(MenuTabPanel p, float pX, float pY,
			TextureRegion texture) {
		super(pX, pY, texture);
		panel = p;
	}

	public final boolean onAreaTouched(TouchEvent event, float touchAreaLocalX,
			float touchAreaLocalY) {
		if (event.getAction() == TouchEvent.ACTION_DOWN) {
			// The command is sent first, before the local game is ended.
			panel.host.boardController.messenger.sendCommand(ActionType.Surrender);
			panel.setExpanded(false);
			panel.host.dialogs.showShortToast("你投降,你輸了");
			panel.host.endGameSimple(GameResult.Lose);
		}
		return true;
	}
}
