/*
 * A rank-list paging button that steps one page forward, capped at scene.pageCount. It is skipped
 * while a redraw is running or while MyScore is shown.
 */
package com.evdeno.ChineseDarkChess2.RankList;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Forward one page, stopping at the last.
 */
final class ScrollDownSprite extends Sprite{
	
	private RankListScene scene;

	ScrollDownSprite(RankListScene scene, float pX,float pY, TextureRegion scrollDownRegion) {
		// The pX and pY arguments are ignored, so the button always sits at (735, 260).
		super(735f, 260f, scrollDownRegion);
		this.scene = scene;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		
		if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
			if(scene.visible == false)
				return true;
			if(scene.rankType == RankCategory.MyScore)
				return true;
			
			setColor(0.7f, 0.7f, 0.7f);
			
			scene.visible = false;
	    	scene.currentPage += 1;
	    	// On page 10 of 10 the page becomes 11 and is set back to 10, so the same page is
	    	// redrawn. With a pageCount of 0 the page ends at 0.
	    	if(scene.currentPage > scene.pageCount)
	    		scene.currentPage = scene.pageCount;
	    	scene.showPage(scene.currentPage);
	    	scene.visible = true;
			
			setColor(1.0f, 1.0f, 1.0f);
		}
		
		return true;
	}

}
