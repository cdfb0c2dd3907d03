/*
 * Full-screen rectangle behind the save/load dialog; a touch-down on it closes its SaveLoadDialog,
 * and every touch it gets is reported as handled by returning true.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.input.touch.TouchEvent;

final class DialogBackdrop3 extends Rectangle {
	private SaveLoadDialog dialog;

	DialogBackdrop3(SaveLoadDialog dialog, 
			final float pX, final float pY,
			final float pWidth, final float pHeight){
		super(0,0,pWidth, pHeight);
		this.dialog = dialog;
	}
	
	@Override
	public final boolean onAreaTouched(final TouchEvent pSceneTouchEvent, 
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		// Only the press closes; move and up events are still consumed.
		if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
			//close dialog
			this.dialog.close();
		}
		return true;
	}
}
