/*
 * Switches the replay list to online-battle records on touch-down: the owner resets its button
 * colours, this button stays dimmed to mark the selection, and its label is highlighted. The page
 * count is then recomputed and the first page shown.
 */
package com.evdeno.ChineseDarkChess2.ReplayList;

import com.evdeno.AUtility.ui.ChessColor;
import com.evdeno.ChineseDarkChess2.MainGame.GameMode;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Online player mode (network battle)
 */
final class OnlinePkButton extends Sprite {
	private ReplayListScene owner;

	OnlinePkButton(ReplayListScene owner, float pX, float pY, TextureRegion region) {
		super(30,195,region);
		this.owner=owner;
	}
	@Override
	public final boolean onAreaTouched(final TouchEvent touchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		
        switch(touchEvent.getAction()){
	        case TouchEvent.ACTION_DOWN:
	        		owner. resetButtonColors();
	        		setColor(0.7f,0.7f,0.7f);
	        		owner.linkBattleLabel.applyEffects(ChessColor.White, ChessColor.Gray);
	        		// Set before countPages and showFirstPage run, so any read of the owner's mode
	        		// inside them sees OnlinePK.
	        		owner.mode=GameMode.OnlinePK;
	    			owner. pageCount=owner. countPages(owner. pageSize);
	    			owner.showFirstPage();
	        		break;
	        }
		return true;
	}
}
