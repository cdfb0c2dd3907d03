package com.evdeno.net.server;

import java.net.InetSocketAddress;
import java.util.Set;

/**
 * ListenerTask of a SessionServer: the kept socket goes to the server's callback.
 */
final class SessionListenerTask extends ListenerTask {

	SessionListenerTask(SessionServer server, InetSocketAddress endpoint, SocketHandler handler,
			Set connections, Object lock) {
		super(server.address, endpoint, handler, connections, lock, server.config);
	}
}
