/*
 * Radio sprite beside the open-room label. On touch-down it switches the panel to the Open state
 * unless panel.busy is set, and it consumes every touch event by returning true.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

final class OpenRoomRadio extends AnimatedSprite
{

	private PrivateRoomDialog panel;

	OpenRoomRadio(PrivateRoomDialog panel, float x, float y, TiledTextureRegion tiledTextureRegion)
	{
		// The fixed x of 236 is where openLine begins, and the x argument is not used.
		super(236, y, tiledTextureRegion);
		this.panel = panel;
	}

	@Override
	public final boolean onAreaTouched(TouchEvent event, float x, float y)
	{
		if (event.getAction() == TouchEvent.ACTION_DOWN)
		{
			if (!panel.busy)
			{
				panel.setRoomState(EntryState.Open);
			}
		}
		return true;
	}
}
