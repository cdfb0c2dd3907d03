/*
 * Redraws the replay list from its first page on touch-down; the owner's ready flag is false while
 * showFirstPage runs, so presses that arrive then are ignored.
 */
package com.evdeno.ChineseDarkChess2.ReplayList;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Refresh page content
 */
final class RefreshButton extends Sprite {
	private ReplayListScene owner;
	
	RefreshButton(ReplayListScene owner,float pX, float pY, TextureRegion region) {
		// Top of the x 729 column of list controls, above Previous, Next and Last.
		super(729,113,region);
		this.owner=owner;
	}
	@Override
	public final boolean onAreaTouched(final TouchEvent touchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        switch(touchEvent.getAction()){
	        case TouchEvent.ACTION_DOWN:     
	        	if(owner.ready){
	        		setColor(0.7f,0.7f,0.7f);
	        		owner.ready=false;
	    			owner.showFirstPage();
	    			owner.ready=true;
	    			setColor(1,1,1);
	        	}
	        		break;
	        }

		return true;
	}

}
