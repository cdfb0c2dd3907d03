/*
 * Background sprite of the chat phrase picker, which ChatPanel places at 70, 90 and stretches to
 * 672 by 342. It performs no action of its own when touched.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class FacePanelSprite extends Sprite {

	FacePanelSprite(ChatPanel chatPanel, float x, float y,
			TextureRegion texture) {
		super(70, 90, texture);
	}
	
	//吃掉點擊事件，避免穿透到下層
	@Override public final boolean onAreaTouched(TouchEvent e, float touchX,
			float touchY) {
		return true;
	}

}
