/*
 * Full-screen rectangle that takes every touch while a dialog is shown, so nothing below it
 * reacts. On a press it only logs the touch position.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.AUtility.Logger;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.input.touch.TouchEvent;

final class DialogBackdrop extends Rectangle
{
	DialogBackdrop(final HandGameDialog handGameDialog,float x, float y, float width, float height) {
		// The rectangle is always placed at the scene origin, sized by width and height.
		super(0, 0, width, height);
	}
	   
    @Override
    public final boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {      
    	if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
			Logger.logTouch(this, pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
		}
        return true;
    }
}
