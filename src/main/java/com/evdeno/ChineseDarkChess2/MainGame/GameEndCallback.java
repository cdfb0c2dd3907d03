/*
 * Confirm action at game end that finishes the scene. It does nothing when the scene or its
 * activity is null.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.AUtility.ui.ActionCallback;

final class GameEndCallback implements ActionCallback {
	private MainGameLogic game;

	GameEndCallback(MainGameLogic g) {
		this.game = g;
	}

	public final void onConfirm() {
		if (game.scene != null && game.scene.activity != null) {
			game.scene.finish();
		}
	}
}
