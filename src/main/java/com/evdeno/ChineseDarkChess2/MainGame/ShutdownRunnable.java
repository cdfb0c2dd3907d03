package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.ChineseDarkChess2.protocol.Util;

final class ShutdownRunnable implements Runnable {
	private MainGameLogic game;

	ShutdownRunnable(MainGameLogic g) {
		game=g;
	}

	public final void run() {
		// closing is set before the one-second pause and the teardown.
		game.closing = true;
		Util.sleep(1000);
		if (game.connectionDialog != null) {
			game.connectionDialog.dismiss();
		}
		if (game.connection != null) {
			game.connection.close();
			// The connection and ticker are cleared after release, so a repeated run skips them.
			game.connection = null;
		}
		if (game.ticker != null) {
			game.ticker.stop();
			game.ticker.release();
			game.ticker=null;
		}
		if (game.socket != null) {
			game.socket.close();
		}
		if (game.reader != null) {
			game.reader.close();
		}
	}
}
