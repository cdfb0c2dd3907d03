/*
 * An animated sprite that responds to a press by asking its parent panel to show tab 3. The
 * panel's shared enabled flag guards the switch, and touches are ignored while the panel is
 * disabled.
 */
package com.evdeno.ChineseDarkChess2.RoleBackgroundSetting;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

final class OptionThreeSprite extends AnimatedSprite
{
	private BackgroundSettingPanel mParentPanel;

	// The position arguments are ignored; the sprite is always placed at (300, 220).
	OptionThreeSprite(BackgroundSettingPanel parentPanel, final float pX,
			final float pY, final TiledTextureRegion pTiledTextureRegion)
	{
		super(300,220, pTiledTextureRegion);

		this.mParentPanel = parentPanel;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY)
	{
		// Only ACTION_DOWN starts a switch, so a move or release in the same gesture does not
		// select the tab again.
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN &&
				mParentPanel.enabled)
		{
			// The panel is disabled while selectTab runs, so any touch handled during the switch
			// is ignored. It is enabled again afterwards; if selectTab throws, the flag stays
			// false.
			mParentPanel.enabled = false;
			mParentPanel.selectTab(3);
			mParentPanel.enabled = true;
		}
		// Returning true consumes every touch on this sprite, including ones ignored above.
		return true;
	}
}
