package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.net.NetListener;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Listener of the match server link for MainGameLogic. Left minimal here: reading the server's
 * replies and setting up the peer link come with the online game.
 */
final class ServerMessageHandler implements NetListener {
	MainGameLogic connection;

	ServerMessageHandler(MainGameLogic connection) {
		this.connection = connection;
	}

	@Override
	public final void onReceive(DataInputStream dataInputStream) throws IOException {
	}

	@Override
	public final void onClose() {
	}
}
