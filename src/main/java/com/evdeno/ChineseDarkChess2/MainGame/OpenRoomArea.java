/*
 * Touch rectangle over the open-room label. On touch-down it switches the panel to the Open state
 * unless a request is in progress, and it consumes every touch by returning true.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.input.touch.TouchEvent;

final class OpenRoomArea extends Rectangle
{

	private PrivateRoomDialog panel;

	OpenRoomArea(PrivateRoomDialog panel, float x, float y, float width, float height)
	{
		// X is fixed at 280, matching the label, and the x argument is not used.
		super(280, y, width, height);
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
