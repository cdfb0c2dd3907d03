/*
 * Acts as the theme panel's background and swallows every touch on it, whatever the action.
 */
package com.evdeno.ChineseDarkChess2.RoleBackgroundSetting;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class TouchBlocker extends Sprite {

	TouchBlocker(final ThemePanel themePanel, final float param, final float param2,
			final TextureRegion region) {
		// The position arguments are ignored; the sprite is always placed at 0, 380.
		super(0, 380, region);
	}

	@Override
	public final boolean onAreaTouched(final TouchEvent te, final float texPosX,
			final float texPosY) {
		switch (te.getAction()) {
		}
		return true;
	}

}
