/*
 * Touchable chat phrase entry pooled by ChatPanel. A touch-down closes the whole picker and, when
 * the entry holds text, shows the phrase in the local chat toolbar and sends it to the opponent as
 * talk.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import android.view.MotionEvent;

import com.evdeno.ChineseDarkChess2.protocol.Util;

import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

final class PhraseText extends ChangeableText {
		
	private ChatPanel panel;
	
	PhraseText(ChatPanel chatPanel, float x, float y,
			Font font, String text, int maxLength,
			HorizontalAlign align) {
		// Capacity is fixed at eight characters, the length of the longest proverbs.
		super(x, y, font, text, 8, align);
		panel = chatPanel;
	}
	
	@Override public final boolean onAreaTouched(TouchEvent e, float touchX,
			float touchY) {
		switch(e.getAction()) {
			case MotionEvent.ACTION_DOWN:
				panel.setPanelVisible(false);
				panel.panelOpen = false;
				String s = getText();
				if(!Util.isEmpty(s)) {
					panel.game.chatToolbar.showMessage(s);
					panel.game.boardController.messenger.sendTalk(s);
				}
				break;
		}
		return true;
	}
}
