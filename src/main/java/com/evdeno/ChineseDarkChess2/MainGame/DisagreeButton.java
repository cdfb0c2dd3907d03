/*
 * Declines a rematch offer: on touch-down the button dims, the rematch dialog is hidden and a
 * disagree command goes out through the messenger, while the board and result popup are left as
 * they are.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import android.view.MotionEvent;

import com.evdeno.ChineseDarkChess2.protocol.ActionType;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class DisagreeButton extends Sprite {
	private RematchDialog dialog;

	DisagreeButton(RematchDialog rematchDialog, float x, float y,
			TextureRegion texture) {
		super(412, y, texture);
		dialog = rematchDialog;
	}

	@Override public final boolean onAreaTouched(TouchEvent e, float touchX,
			float touchY) {
		switch(e.getAction()) {
			case MotionEvent.ACTION_DOWN:
				setColor(0.7f, 0.7f, 0.7f);
				RematchDialog d = dialog;
				d.setDialogVisible(false);
				d.gameScene.boardController.messenger.sendCommand(ActionType.DisagreeFightAgain);
				break;
		}
		// Returning true consumes every touch action on the button.
		return true;
	}
}
