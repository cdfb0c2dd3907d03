package com.evdeno.ChineseDarkChess2.MainGame;

/**
 * Wraps the static ActivityMainGame.hideAd so it can be posted as a Runnable.
 */
final class GameRunnable implements Runnable {
	private ActivityMainGame game;
	
	GameRunnable(ActivityMainGame activity) {
		game = activity;
	}

	@Override public final void run() {
		ActivityMainGame.hideAd(game);
	}
}
