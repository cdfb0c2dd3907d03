/*
 * Sprite button placed at x 440, y 235 that opens the rank list screen when pressed.
 */
package com.evdeno.ChineseDarkChess2;

import android.content.Intent;

import com.evdeno.ChineseDarkChess2.RankList.ActivityRankList;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class RankListButton extends Sprite 
{	
	private ActivityChineseDarkChess2 activity;
	
	RankListButton(ActivityChineseDarkChess2 activity, final float pX, final float pY, final TextureRegion ptr)
	{
		super(440, 235, ptr);
		this.activity = activity;
	}
	
	@Override
	public final boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) 
	{
		switch (pSceneTouchEvent.getAction()) 
		{
			// Acts on the down event itself: it plays the click sound, dims the sprite to 70
			// percent grey and starts ActivityRankList.
			case TouchEvent.ACTION_DOWN:
				this.activity.soundStore.playSound(SoundEffect.Click.name());
				this.setColor(0.7f, 0.7f, 0.7f);
				Intent intent = new Intent(this.activity.activity,ActivityRankList.class);
				this.activity.activity.startActivity(intent);
		
				break;
			
			case TouchEvent.ACTION_UP:
				break;
		}
		// Every action is reported as handled.
		return true;
	}
}
