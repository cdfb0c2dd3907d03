/*
 * Toggle control on the file panel. A press expands or collapses the panel, but only once the
 * panel reports ready.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class ToggleButton2 extends Sprite {
	private FilePanel panel;

	ToggleButton2(FilePanel panel, float x, float y,
			TextureRegion pTextureRegion) {
		// The sprite is always placed at (330, 0).
		super(330, 0, pTextureRegion);
		this.panel = panel;
	}

	@Override
	public final boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
    {
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			// Presses while panel.ready is false are still consumed by returning true, but they
			// change nothing.
			if (this.panel.ready) this.panel.toggleExpanded();
		}
		return true;
    }
}
