/*
 * Menu button that toggles the background thumbnail strip: a press opens the strip and tints this
 * button gray, and a press while already selected closes every panel.
 */
package com.evdeno.ChineseDarkChess2.RoleBackgroundSetting;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class BackgroundSettingSprite extends Sprite {
	private SettingMenu menu;

	BackgroundSettingSprite(SettingMenu menu, float pX, float pY, TextureRegion pTextureRegion) {
		// The vertical position is fixed at 290, the third row of the menu column.
		super(pX, 290, pTextureRegion);

		this.menu = menu;

	}

	@Override
	public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (event.getAction() == TouchEvent.ACTION_DOWN) {
			// clearSelection runs before the flag is set and the strip is shown, so the strip it
			// would hide is not the one just opened.
			if (!menu.backgroundSelected) {

				menu.clearSelection();
				menu.backgroundSelected = true;
				setColor(.7f, .7f, .7f);
				menu.scene.backgroundStrip.show();
			} else {
				menu.clearSelection();
			}
		}
		return true;
	}
}
