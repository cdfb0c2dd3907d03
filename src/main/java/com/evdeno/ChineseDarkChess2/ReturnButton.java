/*
 * Sprite at the origin that closes the how-to screen when pressed.
 */
package com.evdeno.ChineseDarkChess2;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class ReturnButton extends Sprite 
{	
	private ActivityHowTo activity;
	
	ReturnButton(ActivityHowTo activity, float pX, float pY, TextureRegion ptr)
	{
		super(0, 0, ptr);
		this.activity = activity;
	}
	
	@Override
	public final boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) 
	{
		switch (pSceneTouchEvent.getAction()) 
		{
			// Finishes on the down event, after dimming the sprite to 70 percent grey, without
			// waiting for release.
			case TouchEvent.ACTION_DOWN:
				this.setColor(0.7f, 0.7f, 0.7f);
				this.activity.finish();
				break;
			
			case TouchEvent.ACTION_UP:
				break;
		}
		// Every action is reported as handled.
		return true;
	}

}
