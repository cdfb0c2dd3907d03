/*
 * Backdrop sprite for the thumbnail strip, placed at (0, 380), whose touch handler reports every
 * touch as handled. It does not keep the ThumbnailStrip passed in.
 */
package com.evdeno.ChineseDarkChess2.RoleBackgroundSetting;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class TouchBlockSprite extends Sprite {

	TouchBlockSprite(ThumbnailStrip host, float Y, float x, TextureRegion pTextureRegion) {
		// The position is fixed at (0, 380), matching the shadow sprites' row.
		super(0, 380f, pTextureRegion);

	}

	@Override
	public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// 僅攔截觸控,不做處理
		// Returning true is what blocks the touch.
		return true;
	}
}
