package com.evdeno.ChineseDarkChess2.MainGame;

final class ResumeRunnable implements Runnable {
	private MainGameLogic game;

	ResumeRunnable(MainGameLogic g) {
		this.game=g;
	}

	/**
	 * Runnable wrapper that calls connectMatchServer when it runs.
	 */
	public final void run() {
		game.connectMatchServer();
	}
}
