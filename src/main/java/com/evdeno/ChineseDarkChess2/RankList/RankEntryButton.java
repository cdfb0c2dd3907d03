/*
 * A 30x30 touch target at x 690, at the y it is given, which shows the motto of one ranking entry
 * as a long toast. Touches are ignored while scene.visible is false.
 */
package com.evdeno.ChineseDarkChess2.RankList;

import com.evdeno.ChineseDarkChess2.ranking.OfficialRankEntry;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class RankEntryButton extends Sprite{
	
	private RankListScene scene;
	/**
	 * Zero-based position of this button's entry in scene.currentRankResult.
	 */
	private final int entryIndex;

	RankEntryButton(RankListScene scene, float pX, float pY, float width, float height, TextureRegion textRegion, int entryIndex) {
		super(690f, pY, 30f, 30f, textRegion);
		this.scene = scene;
		this.entryIndex = entryIndex;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		
		if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
			if(scene.visible == false)
				return true;
			
			// process show motto only
	    	if(scene.currentRankResult == null)
	    		return true;
	    	// The size check keeps the index in range: entryIndex 3 needs at least four results,
	    	// and with fewer nothing is shown.
	    	if(scene.currentRankResult.size() >= entryIndex +1){
	    		// Entries must be OfficialRankEntry here; any other type makes the cast throw
	    		// ClassCastException.
	    		OfficialRankEntry entry = (OfficialRankEntry)scene.currentRankResult.get(entryIndex);
	    		scene.dialogs.showLongToast(entry.motto);
	    	}

		}
		
		return true;
	}
	
	
}
