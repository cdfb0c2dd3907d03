/*
 * Menu button that toggles the face-color panel, first showing a toast with the unlock condition
 * when neither ebPrefs flag is set and online wins are under 100.
 */
package com.evdeno.ChineseDarkChess2.RoleBackgroundSetting;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class FaceColorSettingSprite extends Sprite {
	private SettingMenu menu;

	FaceColorSettingSprite(SettingMenu menu, float pX, float pY, TextureRegion pTextureRegion) {
		super(pX, 370, pTextureRegion);

		this.menu = menu;

	}

	@Override
	public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (event.getAction() == TouchEvent.ACTION_DOWN) {
			// The toast only informs: the panel below still opens whatever the result, and
			// SettingMenu shows its lock icon under this same condition.
			if (menu.scene.ebPrefs.IsBBH == false && menu.scene.ebPrefs.IsBPH == false && menu.scene.scorePrefs.OnlinePK_WinCount < 100) {
				menu.scene.dialogs.showLongToast(
						"顏如玉:自訂臉部顏色的虛寶.解鎖條件:連線對戰100勝或購買旅人頭盔組.");
			}
			// Same toggle as the other menu buttons: clear, set own flag, tint gray, show the
			// panel.
			if (!menu.faceColorSelected) {
				menu.clearSelection();
				menu.faceColorSelected = true;
				setColor(.7f, .7f, .7f);
				menu.scene.colorPanel.show();
			} else {
				menu.clearSelection();
			}
		}
		return true;
	}
}
