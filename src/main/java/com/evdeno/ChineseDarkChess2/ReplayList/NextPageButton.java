/*
 * Advances the replay list one page on touch-down, clamped so the index never passes the owner's
 * page count, with the same ready-flag guard as the other page buttons.
 */
package com.evdeno.ChineseDarkChess2.ReplayList;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class NextPageButton extends Sprite {
   private ReplayListScene owner;
	NextPageButton(ReplayListScene owner, float pX, float pY, TextureRegion region) {
		super(729,248,region);
		this.owner=owner;
	}
	@Override
	public final boolean onAreaTouched(final TouchEvent touchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        switch(touchEvent.getAction()){
	        case TouchEvent.ACTION_DOWN:
	        	if (owner.ready) {
	        		setColor(0.7f,0.7f,0.7f);
	        		owner.ready=false;
	        		owner.pageIndex++;
	        		// Clamp example: with pageCount 5 and pageIndex 5 the increment gives 6, which
	        		// is pulled back to 5, so the last page is shown again.
	        		if(owner.pageIndex > owner.pageCount) owner.pageIndex= owner.pageCount;
	    			owner. showPage(owner.pageIndex);
	    			owner.ready=true;
	    			setColor(1,1,1);
	        	}
	        		break;
	        }
		return true;
	}

}
