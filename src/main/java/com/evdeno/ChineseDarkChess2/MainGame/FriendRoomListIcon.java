/*
 * List icon next to the code box. On touch-down it posts a RoomListDialog to the activity's UI
 * thread, because the Android AlertDialog it builds must be created there.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class FriendRoomListIcon extends Sprite
{

	PrivateRoomDialog panel;

	FriendRoomListIcon(PrivateRoomDialog panel, float x, float y, TextureRegion textureRegion)
	{
		// X is fixed at 525, and the x argument is not used.
		super(525, y, textureRegion);
		this.panel = panel;
	}

	@Override
	public final boolean onAreaTouched(TouchEvent event, float x, float y)
	{
		if (event.getAction() == TouchEvent.ACTION_DOWN)
		{
			panel.gameContext.activity.runOnUiThread(new RoomListDialog(this));
		}
		return true;
	}
}
