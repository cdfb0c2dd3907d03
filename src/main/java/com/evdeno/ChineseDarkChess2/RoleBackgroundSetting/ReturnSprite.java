/*
 * Top-left button that finishes the hosting activity on a press, leaving the settings screen.
 */
package com.evdeno.ChineseDarkChess2.RoleBackgroundSetting;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class ReturnSprite extends Sprite {

	private SettingMenu menu;

	ReturnSprite(SettingMenu menu, float pX, float pY, TextureRegion pTextureRegion) {
		// The position is fixed at (1, 1); SettingMenu then scales the button to 0.90.
		super(1, 1, pTextureRegion);
		this.menu = menu;
	}

	@Override
	public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (event.getAction() == TouchEvent.ACTION_DOWN) {
			menu.scene.activity.finish(); // 從堆疊中彈出
		}
		return true;
	}

}
