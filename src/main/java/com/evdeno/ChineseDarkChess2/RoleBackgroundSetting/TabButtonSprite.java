/*
 * Tab button that selects tab 1 of BackgroundSettingPanel when pressed, guarded by the panel's
 * enabled flag.
 */
package com.evdeno.ChineseDarkChess2.RoleBackgroundSetting;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

final class TabButtonSprite extends AnimatedSprite
{
	private BackgroundSettingPanel panel;

	TabButtonSprite(BackgroundSettingPanel pan, float pX, float pY, TiledTextureRegion pTextureRegion)
	{
		// Always placed at (300, 80), the helmet tab slot, whatever pX and pY are passed.
		super(300, 80, pTextureRegion);
		panel = pan;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent event, final float localx, final float localy)
	{
		if (event.getAction() == TouchEvent.ACTION_DOWN)
		{
			if (panel.enabled)
			{
				panel.enabled = false;
				panel.selectTab(1);
				panel.enabled = true;
			}
		}
		// Returns true for every action, so the touch is consumed.
		return true;
	}
}
