package com.evdeno.ChineseDarkChess2;

import android.content.Intent;

import com.evdeno.ChineseDarkChess2.ReplayList.ActivityReplayList;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class ReplayListButton extends Sprite 
{	
	private ActivityChineseDarkChess2 activity;
	
	ReplayListButton(ActivityChineseDarkChess2 activity, final float pX, final float pY, final TextureRegion ptr)
	{
		// Placed at (440, 301), below the rank list button and above the tool buttons at y 375.
		super(pX, pY, ptr);
		this.activity = activity;
	}
	
	/**
	 * A press plays the click sound, tints the sprite to 70% grey and opens the replay list.
	 */
	@Override
	public final boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) 
	{
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			this.activity.soundStore.playSound(SoundEffect.Click.name());
			this.setColor(0.7f, 0.7f, 0.7f);
			this.activity.activity.startActivity(new Intent(this.activity.activity, ActivityReplayList.class));
		}
		return true;
	}
}
