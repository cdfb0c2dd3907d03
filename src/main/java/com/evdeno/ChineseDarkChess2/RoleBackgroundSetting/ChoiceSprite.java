/*
 * Color swatch for ColorSettingPanel. A press shows the swatch's tip as a long toast when it has
 * one. Then, only if a purchase flag is set or the player has at least 100 online wins, it applies
 * the swatch's red, green and blue and moves the panel's sliders to match.
 */
package com.evdeno.ChineseDarkChess2.RoleBackgroundSetting;

import com.evdeno.ChineseDarkChess2.protocol.Util;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class ChoiceSprite extends Sprite
{
	private final String text;
	private ColorSettingPanel panel;
	private final float red;
	private final float green;
	private final float blue;

	ChoiceSprite(ColorSettingPanel panel, float pX, float pY, TextureRegion pTextureRegion, String tip, float red, float green, float blue)
	{
		super(pX, pY, pTextureRegion);
		this.panel = panel;
		text = tip;
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent event, final float localx, final float localy)
	{
		if (event.getAction() == TouchEvent.ACTION_DOWN)
		{
			// The tip shows even when the color stays locked.
			if (!Util.isEmpty(text)) panel.scene.dialogs.showLongToast(text);
			if (panel.scene.ebPrefs.IsBBH || panel.scene.ebPrefs.IsBPH || panel.scene.scorePrefs.OnlinePK_WinCount >= 100)
			{

				panel.applyColor(red, green, blue);
				panel.positionSliders(red, green, blue);
			}
		}

		// Consumes every touch action, not only presses.
		return true;
	}
}
