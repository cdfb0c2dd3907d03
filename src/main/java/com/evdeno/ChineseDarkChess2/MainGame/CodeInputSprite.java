/*
 * Input-box sprite for the room code. On touch-down it points the panel's shared InputDialog at a
 * new CodeInputCallback and shows the dialog, so the text the user enters lands in panel.codeText.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class CodeInputSprite extends Sprite
{

	PrivateRoomDialog panel;

	CodeInputSprite(PrivateRoomDialog panel, float x, float y, TextureRegion textureRegion)
	{
		// The horizontal position is fixed at 275, and the x argument is not used.
		super(275, y, textureRegion);
		this.panel = panel;
	}

	@Override
	public final boolean onAreaTouched(TouchEvent event, float x, float y)
	{
		if (event.getAction() == TouchEvent.ACTION_DOWN)
		{
			InputDialog inputDialog = panel.popup;
			// The listener is swapped before show() so that the popup's result goes to this
			// panel's code text.
			inputDialog.listener = new CodeInputCallback(this);
			inputDialog.dialog.show();
		}
		return true;
	}
}
