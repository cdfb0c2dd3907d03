/*
 * Makes repeated connection attempts to the peer's endpoint, each with a fresh socket and a
 * 2-second connect timeout. Each connected socket goes to take, and a failed attempt waits half a
 * second before the next try.
 */
package com.evdeno.net.server;

import com.evdeno.util.callback.Callback;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.Set;

/**
 * Connects to the peer's endpoint again and again until the handler keeps a socket or the task
 * is stopped.
 */
class ConnectorTask extends HandlerTask {

	ConnectorTask(EndpointServer server, InetSocketAddress endpoint, SocketHandler handler,
			Set connections, Object lock) {
		// This constructor takes the server's local address and delivers the kept socket to the
		// server's queue through offer.
		this(server.address, endpoint, handler, connections, lock, server.queue::offer);
	}

	ConnectorTask(SocketAddress local, InetSocketAddress endpoint, SocketHandler handler,
			Set connections, Object lock, Callback result) {
		super(local, endpoint, handler, connections, lock, result);
	}

	@Override
	public final void run() {
		while (!isClosed()) {
			Socket socket = new Socket();
			setSocket(socket);
			try {
				socket.connect(endpoint, 2000);
				// take closes any socket the handler rejects, so a rejection leads to another
				// attempt after the pause.
				if (take(socket)) {
					return;
				}
			} catch (IOException e) {
				// A socket whose connect failed cannot be reused, so it is closed before the next
				// attempt.
				try {
					socket.close();
				} catch (IOException e2) {
					// ignored.
				}
			}
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				// An interrupt during the pause ends the task without a kept socket.
				return;
			}
		}
	}
}
