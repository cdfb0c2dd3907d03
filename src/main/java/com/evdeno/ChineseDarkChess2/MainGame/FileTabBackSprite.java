/*
 * Background strip of the file panel. Each press logs the touch position and then flips the panel
 * between expanded and collapsed.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.AUtility.Logger;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class FileTabBackSprite extends Sprite {
	private FilePanel panel;

	FileTabBackSprite(FilePanel p, float pX, float pY,
			TextureRegion texture) {
		super(pX, 0, texture);
		panel = p;
	}

	public final boolean onAreaTouched(TouchEvent event, float touchAreaLocalX,
			float touchAreaLocalY) {
		if (event.getAction() == TouchEvent.ACTION_DOWN) {
			Logger.logTouch(this, event.getX(), event.getY());
			panel.toggleExpanded();
		}

		// Returning true consumes every touch on the strip, including moves and releases that do
		// nothing.
		return true;
	}
}
