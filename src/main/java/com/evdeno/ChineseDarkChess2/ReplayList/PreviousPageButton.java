/*
 * Moves the replay list back one page on touch-down, never below page 1, with the owner's ready
 * flag cleared while the page is shown.
 */
package com.evdeno.ChineseDarkChess2.ReplayList;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Previous page
 */
final class PreviousPageButton extends Sprite {
	private ReplayListScene owner;
	
	PreviousPageButton(ReplayListScene owner,float pX, float pY, TextureRegion region) {
		super(729,203,region);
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
	        		owner.pageIndex--;
	        		// Pages are numbered from 1: on page 1 the decrement gives 0, which is reset
	        		// to 1, and page 1 is shown again.
	        		if(owner.pageIndex <=0) owner.pageIndex=1;
	    			owner.showPage(owner.pageIndex);
	    			owner.ready=true;
	    			setColor(1,1,1);
	        	}
	        		break;
	        }

		return true;
	}

}
