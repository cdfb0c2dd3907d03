/*
 * Draggable handle for the blue channel of ColorSettingPanel. It gates dragging on the same
 * purchase flags or 100 online wins as the other two handles, and a locked press shows the unlock
 * toast instead.
 */
package com.evdeno.ChineseDarkChess2.RoleBackgroundSetting;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class SliderHandleThird extends Sprite
{
	private ColorSettingPanel sl;

	SliderHandleThird(ColorSettingPanel param, float pX, float pY, float pWidth, float pHeight, TextureRegion pTextureRegion)
	{
		// Starts at x 422, so the 50-pixel-wide handle is centered on x 447, the point where blue
		// is 0. The pX, pWidth and pHeight arguments do not set its placement or size.
		super(422f, pY, 50, 80, pTextureRegion);
		this.sl = param;
	}
	/**
	 * Armed by an allowed press and disarmed on release; move events need it to be true.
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
					// Example: a touch at x 474 moves the handle to 449 and sets blue to (474 -
					// 447) / 270 = 0.1, keeping red and green. Moves outside 447 to 717 change
					// nothing.
					sl.applyColor(sl.red, sl.green, (event.getX() - 447) / 270);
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
