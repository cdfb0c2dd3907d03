/*
 * A rank-list paging button that moves forward five pages and stops at scene.pageCount. It ignores
 * presses while the scene's visible flag is false or while the MyScore category is shown.
 */
package com.evdeno.ChineseDarkChess2.RankList;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class FastScrollDownSprite extends Sprite{
	
	private RankListScene scene;

	FastScrollDownSprite(RankListScene scene, float pX,float pY, TextureRegion stepPageButtonRegion) {
		// The pX and pY arguments are ignored, so the button always sits at (735, 314).
		super(735f, 314f, stepPageButtonRegion);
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
			
			// visible stays false while the page is redrawn, so this button and the other scroll
			// sprites skip presses until showPage returns.
			scene.visible = false;
	    	scene.currentPage += 5;
	    	// From page 8 of 10, the page becomes 13 and is set back to 10.
	    	if(scene.currentPage > scene.pageCount)
	    		scene.currentPage = scene.pageCount;
	    	scene.showPage(scene.currentPage);
	    	scene.visible = true;
			
			setColor(1.0f, 1.0f, 1.0f);
		}
		
		return true;
	}

}
