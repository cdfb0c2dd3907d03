/*
 * Mode button that, when pressed, switches the replay list to one-player-versus-computer replays
 * and shows the list again from page one.
 */
package com.evdeno.ChineseDarkChess2.ReplayList;

import com.evdeno.AUtility.ui.ChessColor;
import com.evdeno.ChineseDarkChess2.MainGame.GameMode;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class OnePlayerButtonSprite extends Sprite {
	private ReplayListScene scene;

	OnePlayerButtonSprite(ReplayListScene scene, float x, float y,
			TextureRegion textureRegion) {
		super(30f, 75f, textureRegion);
		this.scene = scene;
	}

	@Override
	public final boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		// Only touch-down acts, but returning true consumes every event. Order matters here: all
		// colors are reset before this button is darkened. The mode is also set before countPages,
		// which counts replays for the current mode, and before showFirstPage prints that count.
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			scene.resetButtonColors();
			this.setColor(0.7F, 0.7F, 0.7F);
			scene.onePlayerLabel.applyEffects(ChessColor.White, ChessColor.Gray);
			
			scene.mode=GameMode.OnePlayer;
			scene.pageCount = scene.countPages(scene.pageSize);
			scene.showFirstPage();

		}
		return true;
	}

}
