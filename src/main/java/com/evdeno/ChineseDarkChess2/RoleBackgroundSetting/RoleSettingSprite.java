/*
 * Menu button that toggles the helmet panel and makes sure the panel opens on a tab other than 0.
 */
package com.evdeno.ChineseDarkChess2.RoleBackgroundSetting;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class RoleSettingSprite extends Sprite {
	private SettingMenu menu;

	RoleSettingSprite(SettingMenu menu, float Y, float x, TextureRegion pTextureRegion) {

		// The vertical position is fixed at 130, the first row of the menu column.
		super(Y, 130, pTextureRegion);
		this.menu = menu;

	}

	@Override
	public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (event.getAction() == TouchEvent.ACTION_DOWN) {
			if (!menu.roleSelected) {

				menu.clearSelection();
				menu.roleSelected = true;
				setColor(.7f, .7f, .7f);

				menu.scene.helmetPanel.show();
				// If tab 0 is current, tab 1 is selected; otherwise the current tab is selected
				// again, so selectTab runs on every open.
				if (menu.scene.helmetPanel.selectedTab == 0)
					menu.scene.helmetPanel.selectTab(1); // focusIndex從0->1
				else
					menu.scene.helmetPanel.selectTab(menu.scene.helmetPanel.selectedTab);
			} else {
				menu.clearSelection();
			}
		}
		return true;
	}
}
