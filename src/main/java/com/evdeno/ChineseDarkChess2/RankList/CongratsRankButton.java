/*
 * Moves the ranking list to the page holding the player's own rank and shows that rank in a long
 * toast. Touches are ignored while scene.visible is false or while the MyScore view is active.
 */
package com.evdeno.ChineseDarkChess2.RankList;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class CongratsRankButton extends Sprite {
	
	private RankListScene scene;
	
	CongratsRankButton(RankListScene scene, float pX, float pY, TextureRegion textRegion) {
		super(739f, 39f, textRegion);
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
			
			// bring to show my rank data
	    	scene.visible = false;
	    	// A rank of zero or less leaves the page unchanged and shows no toast. While visible
	    	// is false around this block, other buttons ignore touches.
	    	if(scene.myRank > 0){
	    		// Pages are taken as ten rows each. Rank 25 gives 24/10+1 = 3, and rank 10 gives
	    		// 9/10+1 = 1.
	    		scene.currentPage = (scene.myRank-1) / 10 + 1;
	    		scene.showPage(scene.currentPage);
	    		scene.dialogs.showLongToast("恭喜您,排名第"+scene.myRank+"名");
	    	}
	    	scene.visible = true;
	    	
	    	setColor(1.0f, 1.0f, 1.0f);
		}
		
		// Returning true marks every touch as handled, including the ignored ones.
		return true;
	}
	
	
}
