/*
 * Switches the ranking scene to the weekly challenge list on ACTION_DOWN, and only while
 * scene.visible is true. Other tab tints are reset, then this button and its label are greyed. The
 * total-style headers and rows are shown, while the official headers, rows and motto are hidden.
 */
package com.evdeno.ChineseDarkChess2.RankList;

import com.evdeno.AUtility.ui.ChessColor;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class WeekChallengeTabButton extends Sprite{
	
	private RankListScene scene;

	WeekChallengeTabButton(RankListScene scene, float pX,float pY, TextureRegion weekChallengeButtonRegion) {
		super(30, 331f, weekChallengeButtonRegion);
		this.scene = scene;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		
		if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
			if(scene.visible == false)
				return true;
			
			scene.resetButtonColors();
			setColor(0.7f, 0.7f, 0.7f);
			scene.weekChallengeLabel.applyEffects(ChessColor.White, ChessColor.Gray);
			
			scene.setTotalHeadersVisible(true);
			scene.setTotalRowsVisible(true);
			scene.setOfficialHeadersVisible(false);
			scene.setOfficialRowsVisible(false);
			scene.setMottoVisible(false);
			
			// The category is stored before the page count is recomputed from scene.pageSize and
			// the first page is shown, so both see WeekChallenge.
			scene.rankType = RankCategory.WeekChallenge;
			scene.pageCount = scene.getPageCount(scene.pageSize);
			scene.showFirstPage();
		}
		
		return true;
	}

}
