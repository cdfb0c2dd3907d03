package com.evdeno.ChineseDarkChess2.MainGame;

final class ResumeRunnable implements Runnable {
	private MainGameLogic game;

	ResumeRunnable(MainGameLogic g) {
		this.game=g;
	}

	/**
	 * Runnable wrapper that calls resumeUI when it runs.
	 */
	public final void run() {
		game.resumeUI();
	}
}
