package com.evdeno.net.server;

import com.evdeno.net.nat.log.Logger;
import com.evdeno.net.nat.log.LoggerFactory;
import com.evdeno.util.callback.Callback;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.Set;

/**
 * A listener or connector task of one run: each socket it gets goes to the shared handler, and
 * the one the handler keeps goes to the result.
 */
abstract class HandlerTask extends AbstractSocketTask {

	static final Logger log = LoggerFactory.getLogger();

	/** local address of the run */
	final SocketAddress local;
	/** the peer's endpoint */
	final InetSocketAddress endpoint;
	private final SocketHandler handler;
	private final Set connections;
	private final Object lock;
	private final Callback result;

	HandlerTask(SocketAddress local, InetSocketAddress endpoint, SocketHandler handler,
			Set connections, Object lock, Callback result) {
		this.local = local;
		this.endpoint = endpoint;
		this.handler = handler;
		this.connections = connections;
		this.lock = lock;
		this.result = result;
	}

	/**
	 * @return true when the handler kept the socket; any other socket is closed
	 */
	final boolean take(Socket socket) {
		setSocket(socket);
		try {
			if (handler.handle(socket, connections, this, lock)) {
				result.onResult(socket);
				return true;
			}
		} catch (IOException e) {
			log.info("Handler failed: {}", e);
		}
		try {
			socket.close();
		} catch (IOException e) {
			// ignored.
		}
		return false;
	}
}
