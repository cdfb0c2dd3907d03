/*
 * Sprite button placed at x 440, y 160 that opens the role background settings screen.
 */
package com.evdeno.ChineseDarkChess2;

import android.content.Intent;

import com.evdeno.ChineseDarkChess2.RoleBackgroundSetting.ActivityRoleBackgroundSetting;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class RoleBackgroundButton extends Sprite 
{	
	private ActivityChineseDarkChess2 activity;
	
	RoleBackgroundButton(ActivityChineseDarkChess2 activity,final float pX, final float pY, final TextureRegion ptr)
	{
		super(440, 160, ptr);
		this.activity = activity;
	}
	
	@Override
	public final boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) 
	{
		switch (pSceneTouchEvent.getAction()) 
		{
			// On the down event it plays the click sound, dims the sprite to 70 percent grey and
			// starts ActivityRoleBackgroundSetting; the up event does nothing.
			case TouchEvent.ACTION_DOWN:
				this.activity.soundStore.playSound(SoundEffect.Click.name());
				this.setColor(0.7f, 0.7f, 0.7f);
				
				Intent intent = new Intent(activity.activity,ActivityRoleBackgroundSetting.class);
				this.activity.activity.startActivity(intent);
				break;
			case TouchEvent.ACTION_UP:
				break;
		}
		// Every action is reported as handled, so the press is treated as consumed.
		return true;
	}
}
