/*
 * Jumps the replay list to its final page on touch-down: the owner's ready flag is cleared while
 * the page is shown and set again afterwards, and presses that arrive while it is false do
 * nothing.
 */
package com.evdeno.ChineseDarkChess2.ReplayList;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Last page
 */
final class LastPageButton extends Sprite {
	 private ReplayListScene owner;
	LastPageButton(ReplayListScene owner, float pX, float pY, TextureRegion region) {
		// Placed at x 729, below the other page controls in that column.
		super(729,338,region);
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
	        		owner.pageIndex= owner.pageCount;
	    			owner.showPage(owner.pageIndex);
	    			owner.ready=true;
	    			setColor(1,1,1);
	        	}
	        		break;
	        }
		return true;
	}

}
