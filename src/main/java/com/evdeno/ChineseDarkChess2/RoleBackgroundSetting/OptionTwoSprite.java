/*
 * An animated sprite that responds to a press by asking its parent panel to show tab 2. The
 * panel's shared enabled flag stops overlapping selections.
 */
package com.evdeno.ChineseDarkChess2.RoleBackgroundSetting;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

final class OptionTwoSprite extends AnimatedSprite
{
	private BackgroundSettingPanel mParentPanel;

	// The position arguments are ignored; the sprite is always placed at (300, 150).
	OptionTwoSprite(BackgroundSettingPanel parentPanel, final float pX,
			final float pY, final TiledTextureRegion pTiledTextureRegion)
	{
		super(300,150, pTiledTextureRegion);

		this.mParentPanel = parentPanel;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY)
	{
		// Only ACTION_DOWN counts, and only while the panel is enabled, so one press gives at most
		// one tab switch.
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN &&
				mParentPanel.enabled)
		{
			// The flag is cleared before selectTab and set again after it, so touches handled
			// during the switch fall through to the return below.
			mParentPanel.enabled = false;
			mParentPanel.selectTab(2);
			mParentPanel.enabled = true;
		}
		return true;
	}
}
