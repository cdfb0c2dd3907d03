/*
 * Runnable that calls onAccept on the scene's game host.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

final class TimerStartRunnable implements Runnable {
	private MainGameLogic game;

	TimerStartRunnable(MainGameLogic g) {
		this.game = g;
	}

	public final void run() {
		game.scene.gameHost.onAccept();
	}
}
