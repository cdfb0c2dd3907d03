/*
 * Switches the ranking scene to the official ranking on ACTION_DOWN, and only while scene.visible
 * is true. Other tab tints are reset, and this button and its label are greyed. The official
 * headers and rows are shown, while the total-style headers, rows and the motto are hidden.
 */
package com.evdeno.ChineseDarkChess2.RankList;

import com.evdeno.AUtility.ui.ChessColor;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class OfficialRankTabButton extends Sprite{
	
	private RankListScene scene;

	OfficialRankTabButton(RankListScene scene, float pX,float pY, TextureRegion officialRankButtonRegion) {
		super(30, 61f, officialRankButtonRegion);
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
			scene.officialRankLabel.applyEffects(ChessColor.White, ChessColor.Gray);
			
			scene.setTotalHeadersVisible(false);
			scene.setTotalRowsVisible(false);
			scene.setOfficialHeadersVisible(true);
			scene.setOfficialRowsVisible(true);
			scene.setMottoVisible(false);
			
			// The category is stored before the page count is recomputed with scene.pageSize and
			// the first page is shown, so both run with OfficialRank in place.
			scene.rankType = RankCategory.OfficialRank;
			scene.pageCount = scene.getPageCount(scene.pageSize);
			scene.showFirstPage();
		}
		
		return true;
	}

}
