/*
 * Opens the game activity in replay mode for the record bound to this row: on touch-down it reads
 * the holder's record and passes its row id and the Replay mode in an intent bundle.
 */
package com.evdeno.ChineseDarkChess2.ReplayList;

import android.content.Intent;
import android.os.Bundle;

import com.evdeno.ChineseDarkChess2.MainGame.ActivityMainGame;
import com.evdeno.ChineseDarkChess2.MainGame.GameMode;
import com.evdeno.ChineseDarkChess2.storage.ReplaySave;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Play replay records
 */
final class ReplayButton extends Sprite {
	private final ReplayViewHolder holder;
	private ReplayListScene owner;	 
	ReplayButton(ReplayListScene owner,float width,float pY, TextureRegion region, ReplayViewHolder holder) {
		// Row buttons share x 625; only the vertical position comes from the caller.
		super(625,pY,region);
		this.owner=owner;
		this.holder=holder;
	}
	@Override
	public final boolean onAreaTouched(final TouchEvent touchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        switch(touchEvent.getAction()){
	        case TouchEvent.ACTION_DOWN:
	        	// holder.replayRecord must be set before any touch, since its rowId is read
	        	// without a check.
	        	ReplaySave record = holder.replayRecord;
	        	Intent intent = new Intent(owner.activity, ActivityMainGame.class);
	        	Bundle bundle = new Bundle();
	        	// GameMode is an enum, so it travels as a Serializable under the key enumGameMode.
	        	bundle.putSerializable("enumGameMode", GameMode.Replay);
	        	bundle.putLong("_id", record.rowId);
	        	intent.putExtras(bundle);
	        	owner.activity.startActivity(intent);
	    			break;
	        }

		return true;
	}

}
