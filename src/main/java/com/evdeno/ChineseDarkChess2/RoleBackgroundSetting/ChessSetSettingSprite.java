/*
 * Menu button that toggles the chess-set panel: the first press clears other selections, grays
 * this button and shows the panel, and a second press closes everything.
 */
package com.evdeno.ChineseDarkChess2.RoleBackgroundSetting;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class ChessSetSettingSprite extends Sprite {
	private SettingMenu menu;

	ChessSetSettingSprite(SettingMenu menu, float Y, float x, TextureRegion pTextureRegion) {
		// The vertical position is fixed at 210, the second row of the menu column.
		super(Y, 210, pTextureRegion);

		this.menu = menu;

	}

	@Override
	public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (event.getAction() == TouchEvent.ACTION_DOWN) {
			if (!menu.chessSetSelected) {

				// Clearing first keeps at most one menu flag true and one panel open.
				menu.clearSelection();
				menu.chessSetSelected = true;
				setColor(.7f, .7f, .7f);
				menu.scene.chessSetPanel.show();
			} else {
				menu.clearSelection();
			}
		}
		return true;
	}
}
