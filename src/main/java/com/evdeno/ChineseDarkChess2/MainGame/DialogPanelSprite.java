/*
 * Dialog panel image that logs the scene coordinates of each touch-down through Logger and returns
 * true for every touch, so all touches on the panel are reported as handled.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.AUtility.Logger;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class DialogPanelSprite extends Sprite {

	DialogPanelSprite(SaveLoadDialog saveLoadDialog,
			float pX, float pY,
			TextureRegion pDialogBackTextureRegion) {
		super(pX,pY, pDialogBackTextureRegion);
	}
	
	@Override
	public final boolean onAreaTouched(TouchEvent pSceneTouchEvent, 
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			Logger.logTouch(this, pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
		}
		return true;
	}

}
