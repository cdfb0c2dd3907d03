/*
 * Draggable handle for the red channel of ColorSettingPanel. A press without a purchase flag and
 * with fewer than 100 online wins shows the unlock toast. Otherwise the press arms dragging until
 * the finger lifts.
 */
package com.evdeno.ChineseDarkChess2.RoleBackgroundSetting;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class SliderHandleFirst extends Sprite
{
	private ColorSettingPanel sl;

	SliderHandleFirst(ColorSettingPanel param, float pX, float pY, float pWidth, float pHeight, TextureRegion pTextureRegion)
	{
		// Starts at x 422, which is 447 minus half the 50-pixel width, so the handle is centered
		// on the zero end of the track. The pX, pWidth and pHeight arguments do not affect its
		// placement or size.
		super(422f, pY, 50, 80, pTextureRegion);
		this.sl = param;
		
	}

	/**
	 * True between an allowed press and the release; move events are ignored while it is false.
	 */
	private boolean lock = false;

	@Override
	public boolean onAreaTouched(final TouchEvent event, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	{
		if (event.getAction() == TouchEvent.ACTION_DOWN)
		{
			boolean flag = sl.scene.ebPrefs.IsBBH || sl.scene.ebPrefs.IsBPH;
			if (!flag && sl.scene.scorePrefs.OnlinePK_WinCount < 100)
			{
				sl.scene.dialogs.showLongToast("解鎖條件:連線對戰100勝或購買旅人頭盔組.");
			}
			else
			{
				lock = true;
			}
		}
		else if (event.getAction() == TouchEvent.ACTION_MOVE)
		{
			if (lock)
			{
				// Slider track runs from x=447 to x=717 and maps to 0..1
				if (event.getX() >= 447 && event.getX() <= 447 + 270)
				{
					this.setPosition(event.getX() - 25, this.getY());
					// Example: a touch at x 582 puts the handle at 557 and sets red to (582 - 447)
					// / 270 = 0.5, keeping the panel's current green and blue. Moves outside the
					// track leave both the handle and the color unchanged.
					sl.applyColor((event.getX() - 447) / 270, sl.green, sl.blue);
				}

			}
		}
		else if (event.getAction() == TouchEvent.ACTION_UP)
		{
			lock = false;
		}
		return true;
	}
}
