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
		if (game.hostConnection != null) {
			game.hostConnection.close();
			// The connection and the pairing client are cleared after release, so a repeated run skips them.
			game.hostConnection = null;
		}
		if (game.netClient != null) {
			game.netClient.disconnectAll();
			game.netClient.close();
			game.netClient=null;
		}
		if (game.guestConnection != null) {
			game.guestConnection.close();
		}
		if (game.spareConnection != null) {
			game.spareConnection.close();
		}
	}
}
