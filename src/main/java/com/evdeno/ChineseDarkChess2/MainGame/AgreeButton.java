/*
 * Accepts a rematch offer: a touch-down dims the button, closes the rematch dialog, tells the
 * opponent the player agrees, hides the result popup, pauses and resets the board, then starts the
 * hand-pose round.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import android.view.MotionEvent;

import com.evdeno.ChineseDarkChess2.protocol.ActionType;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class AgreeButton extends Sprite {
	
	private RematchDialog dialog;
	
	AgreeButton(RematchDialog rematchDialog, float x, float y,
			TextureRegion texture) {
		super(262, y, texture);

		dialog = rematchDialog;
	}
	
	@Override public final boolean onAreaTouched(TouchEvent e, float touchX,
			float touchY) {
		switch(e.getAction()) {
			case MotionEvent.ACTION_DOWN:
				setColor(0.7f, 0.7f, 0.7f);
				RematchDialog d = dialog;
				d.gameScene.gameHost.onReject();
				d.setDialogVisible(false);
				d.gameScene.boardController.messenger.sendCommand(ActionType.AgreeFightAgain);
				d.gameScene.resultPopup.hide();
				d.gameScene.isPaused = true;
				// The board is reset only after the agree command has been sent, and the hand-pose
				// round starts last, on the fresh board.
				d.gameScene.resetBoard();
				d.gameScene.boardController.messenger.startHandPosePk();
				break;
		}
		return true;
	}
}
