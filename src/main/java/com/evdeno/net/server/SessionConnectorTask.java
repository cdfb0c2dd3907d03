package com.evdeno.net.server;

import java.net.InetSocketAddress;
import java.util.Set;

/**
 * ConnectorTask of a SessionServer: the kept socket goes to the server's callback.
 */
final class SessionConnectorTask extends ConnectorTask {

	SessionConnectorTask(SessionServer server, InetSocketAddress endpoint, SocketHandler handler,
			Set connections, Object lock) {
		super(server.address, endpoint, handler, connections, lock, server.config);
	}
}
