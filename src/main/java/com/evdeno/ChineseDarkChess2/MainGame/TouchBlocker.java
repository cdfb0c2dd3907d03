/*
 * Full-screen rectangle used by the rematch dialog. It consumes every touch it receives and logs
 * the position of each touch-down, so taps outside the buttons do nothing.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import android.view.MotionEvent;

import com.evdeno.AUtility.Logger;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.input.touch.TouchEvent;

final class TouchBlocker extends Rectangle {
	TouchBlocker(RematchDialog dialog, float x, float y, float width, float height) {
		super(0, 0, width, height);
	}

	@Override public final boolean onAreaTouched(TouchEvent e, float x, float y) {
		switch(e.getAction()) {
			case MotionEvent.ACTION_DOWN:
				Logger.logTouch(this, e.getX(), e.getY());
				break;
		}
		return true;
	}
}
