package com.evdeno.net.server;

import com.evdeno.util.callback.Callback;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.util.Set;

/**
 * Accepts on the local address until the handler keeps a socket or the task is stopped.
 */
class ListenerTask extends HandlerTask {

	ListenerTask(EndpointServer server, InetSocketAddress endpoint, SocketHandler handler,
			Set connections, Object lock) {
		this(server.address, endpoint, handler, connections, lock, server.queue::offer);
	}

	ListenerTask(SocketAddress local, InetSocketAddress endpoint, SocketHandler handler,
			Set connections, Object lock, Callback result) {
		super(local, endpoint, handler, connections, lock, result);
	}

	@Override
	public final void run() {
		try (ServerSocket serverSocket = new ServerSocket()) {
			serverSocket.setReuseAddress(true);
			serverSocket.bind(local);
			// wakes every 2 s to see whether the task was stopped
			serverSocket.setSoTimeout(2000);
			while (!isClosed()) {
				try {
					if (take(serverSocket.accept())) {
						return;
					}
				} catch (SocketTimeoutException e) {
					// look at the stop flag again
				}
			}
		} catch (IOException e) {
			log.info("Listener ended: {}", e);
		}
	}
}
