/*
 * Rematch button of the result dialog. Its first press marks the dialog's rematchSent flag, dims
 * the button, shows a short toast and sends AskFightAgain through the board controller's
 * messenger.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.ChineseDarkChess2.protocol.ActionType;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class RematchButton extends Sprite {

	private ResultDialog dialog;
	
	RematchButton(ResultDialog dialog, float x, float y,
			TextureRegion pTextureRegion) {
		// The sprite is always placed at x = 270, which is the x ResultDialog passes in.
		super(270, y, pTextureRegion);
		this.dialog = dialog;
	}

	@Override
	public final boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
    {
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			// The invitation is sent only once
			if (!dialog.rematchSent) {
				dialog.rematchSent = true;
				// Tinting all channels to 0.7 dims the texture, in the same way GiveUpButton does.
				this.setColor(0.7f, 0.7f, 0.7f);
				this.dialog.game.dialogs.showShortToast("邀請再戰訊息已送出");
				this.dialog.game.boardController.messenger.sendCommand(ActionType.AskFightAgain);
			}
		}
		return true;
    }
}
