/*
 * Writes one packet to a socket connection's output stream. It holds the connection's lock so that
 * packets sent from different threads do not interleave their bytes.
 */
package com.evdeno.ChineseDarkChess2;

import com.evdeno.util.Log2;
import com.evdeno.socket.PacketWriter;
import com.evdeno.socket.SocketConnection;

import java.io.DataOutputStream;

final class PacketSendRunnable implements Runnable {

	PacketSendRunnable(ActivityShowAndroidAccount activity,
			SocketConnection connection, PacketWriter message) {
		this.connection = connection;
		this.message = message;
	}

	@Override
	public final void run() {
		synchronized (connection.getLock()) {
			try {
				DataOutputStream dos = connection.getDataOutputStream();
				message.write(dos);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// The log level is set to 0 after each send attempt, whether or not the write
			// succeeded.
			Log2.logLevel = 0;
		}
	}

	private final SocketConnection connection;
	private final PacketWriter message;
}
