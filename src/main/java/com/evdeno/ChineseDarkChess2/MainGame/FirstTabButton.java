/*
 * Tab button for the first phrase list. A touch-down calls ChatPanel.showTab(0), which selects
 * this tab's tile and loads the greetings into the phrase entries. Returning true consumes every
 * touch action.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import android.view.MotionEvent;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

final class FirstTabButton extends AnimatedSprite {
	private ChatPanel panel;

	FirstTabButton(ChatPanel chatPanel, float x, float y,
			TiledTextureRegion texture) {
		super(716f, 100f, texture);
		panel = chatPanel;
	}
	
	@Override public final boolean onAreaTouched(TouchEvent e, float touchX,
			float touchY) {
		switch(e.getAction()) {
	       	case MotionEvent.ACTION_DOWN:
				panel.showTab(0);
	            break;
	   }
		return true;
	}
}
