/*
 * Button on the file panel. A press opens the host's save/load dialog in LoadSelect mode. It
 * consumes every touch, including moves and releases.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class LoadButton extends Sprite {
	private FilePanel panel;
	
	LoadButton(FilePanel panel, float x, float y,
			TextureRegion pTextureRegion) {
		super(x, y, pTextureRegion);
		this.panel = panel;
	}

	@Override
	public final boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
    {
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			// Reaches the dialog through panel.host, so the panel's host must be set before the
			// first press.
			this.panel.host.saveLoadDialog.open(DialogMode.LoadSelect);
		}
		return true;
    }
}
