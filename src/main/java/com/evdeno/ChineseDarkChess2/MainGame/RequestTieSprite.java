/*
 * Request-tie button in the menu tab. A press either refuses with a toast, or spends one of the
 * panel's tie requests, collapses the panel, relabels the count, sends a RequestTie command and
 * confirms with a toast.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.ChineseDarkChess2.protocol.ActionType;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class RequestTieSprite extends Sprite {
	private MenuTabPanel panel;

	RequestTieSprite(MenuTabPanel p, float pX, float pY,
			TextureRegion texture) {
		super(pX, pY, texture);
		panel = p;
	}

	public final boolean onAreaTouched(TouchEvent event, float touchAreaLocalX,
			float touchAreaLocalY) {
		if (event.getAction() == TouchEvent.ACTION_DOWN) {
			// Refused while the opponent is counting down, and tieCount is left untouched.
			if (!panel.tieAllowed) {
				panel.host.dialogs.showShortToast("對方倒數中,不可干擾");
			} else {
				if (panel.tieCount > 0) {
					panel.setExpanded(false);
					panel.tieCount -= 1;
					panel.tieLabel.setText("求和(" + panel.tieCount + ")");
					panel.host.boardController.messenger
							.sendCommand(ActionType.RequestTie);
					panel.host.dialogs.showShortToast("求和訊息已送出");
					// After the last request (2, then 1, then 0) the button grays. At 0, further
					// presses do nothing.
					if (panel.tieCount <= 0)
						panel.tieSprite.setColor(0.7f, 0.7f, 0.7f);
				}
			}			
		}
		return true;
	}
}
