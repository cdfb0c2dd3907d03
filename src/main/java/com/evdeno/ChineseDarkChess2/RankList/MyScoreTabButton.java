/*
 * Switches the scene to the player's own score view. All ranking headers, rows and the motto are
 * hidden, and scene.buttonPanel is shown in their place. Unlike the other tabs, it computes no
 * page count and shows no page. While rankType is MyScore, the refresh, last-page and congrats
 * buttons ignore touches.
 */
package com.evdeno.ChineseDarkChess2.RankList;

import com.evdeno.AUtility.ui.ChessColor;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class MyScoreTabButton extends Sprite{
	
	private RankListScene scene;

	MyScoreTabButton(RankListScene scene, float pX,float pY, TextureRegion myScoreButtonRegion) {
		super(30, 385f, myScoreButtonRegion);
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
			scene.myRecordLabel.applyEffects(ChessColor.White, ChessColor.Gray);
			
			scene.setTotalHeadersVisible(false);
			scene.setTotalRowsVisible(false);
			scene.setOfficialHeadersVisible(false);
			scene.setOfficialRowsVisible(false);
			scene.setMottoVisible(false);
			
			// This category value is what the paging buttons check to stay inactive in this view.
			scene.rankType = RankCategory.MyScore;
			scene.buttonPanel.show();
		}
		
		return true;
	}

}
