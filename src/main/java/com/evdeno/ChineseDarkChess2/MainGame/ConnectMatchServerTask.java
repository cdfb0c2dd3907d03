package com.evdeno.ChineseDarkChess2.MainGame;

final class ConnectMatchServerTask implements Runnable {
	private MainGameLogic game;

	ConnectMatchServerTask(MainGameLogic g) {
		this.game=g;
	}

	/**
	 * Runnable wrapper that calls connectMatchServer when it runs.
	 */
	public final void run() {
		game.connectMatchServer();
	}
}
