/*
 * Tab toggle for the in-game menu. A press opens or closes the panel, but only while the panel's
 * ready flag is true.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class MenuToySpriteTab extends Sprite {
	private MenuTabPanel panel;

	MenuToySpriteTab(MenuTabPanel p, float pX, float pY,
			TextureRegion texture) {
		super(330, 0, texture);
		panel = p;
	}

	public final boolean onAreaTouched(TouchEvent event, float touchAreaLocalX,
			float touchAreaLocalY) {
		if (event.getAction() == TouchEvent.ACTION_DOWN) {			
			if (panel.ready) {
				panel.toggleExpanded();
			}
		}

		// Touches are consumed even when they are ignored.
		return true;
	}
}
