/*
 * Writes one open-chess message to the host connection as three ints (type ordinal, row, column)
 * and then flushes.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.AUtility.Logger;
import com.evdeno.ChineseDarkChess2.protocol.OpenChessMessage;

import java.io.DataOutputStream;

final class SendOpenChessTask implements Runnable {
	private MainGameLogic game;
	private final OpenChessMessage packet;

	SendOpenChessTask(MainGameLogic g, OpenChessMessage packet2) {
		this.game = g;
		this.packet = packet2;
	}

	public final void run() {
		// Other code that locks the same connection cannot interleave its writes with these ints.
		synchronized (game.hostConnection) {
			DataOutputStream d = null;
			try {
				d = game.hostConnection.getDataOutputStream();
			} catch (Exception exception) {
				Logger.logException(exception);
			}
			// If getting the stream failed, d is null and this write throws into the catch below,
			// which only logs.
			try {
				OpenChessMessage m = packet;
				d.writeInt(m.type.ordinal());
				d.writeInt(m.row);
				d.writeInt(m.col);
				d.flush();
			} catch (Exception exception) {
				Logger.logException(exception);
			}
		}
	}
}
