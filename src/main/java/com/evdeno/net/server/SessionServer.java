package com.evdeno.net.server;

import com.evdeno.net.nat.log.Logger;
import com.evdeno.net.nat.log.LoggerFactory;
import com.evdeno.util.callback.Callback;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Starts up the same way as EndpointServer but runs SessionListenerTask and SessionConnectorTask;
 * config is only stored here.
 */
public final class SessionServer {

	final static Logger log = LoggerFactory.getLogger();

	final ServerContext context;

	final static Socket placeholderSocket = new Socket();

	final SocketAddress address;

	Callback config;

	private final ExecutorService executor;

	public SessionServer(ServerContext context, SocketAddress address, Callback config) {
		this.context = context;
		this.address = address;
		this.config = config;
		// Cached pool adds a thread per running task, and daemon threads do not keep the JVM
		// alive.
		executor = Executors.newCachedThreadPool(new DaemonThreadFactory());
	}

	public final void shutdown() {
		// After this, execute throws RejectedExecutionException, so this server cannot be started
		// again.
		executor.shutdownNow();
	}

	/**
	 * Starts a listener task and a connector task for the private endpoint
	 * and, if it differs, for the public endpoint as well.
	 * 
	 * @param privateAddress
	 * @param privatePort
	 * @param publicAddress
	 * @param publicPort
	 * @param handler
	 *            strategy
	 */
	public final void start(InetAddress privateAddress, int privatePort,
			InetAddress publicAddress, int publicPort, SocketHandler handler) {

		InetSocketAddress private_endpoint, public_endpoint;
		// A port outside 0..65535 throws IllegalArgumentException, and a null address means the
		// wildcard address.
		private_endpoint = new InetSocketAddress(privateAddress,
				privatePort);
		public_endpoint = new InetSocketAddress(publicAddress,
				publicPort);
		log.info("Private Endpoint is: {}", private_endpoint);
		log.info("Public Endpoint is: {}", public_endpoint);

		// use timeout in order to being able to close threads that are idle
		// waiting for an operation to complete.
		// i.e 2000 ms of SO_TIMEOUT
		
		SocketHandler timeoutHandler = new TimeoutSocketHandler(handler, 2000);
			

		// this lock is shared among all listener and connector tasks
		final Object lock = new Object();

		// this set is shared among all listener and connector tasks
		final Set connections = new HashSet<>();

		SessionListenerTask private_ListenerTask;
		SessionConnectorTask private_ConnectorTask;

		private_ListenerTask = new SessionListenerTask(this, private_endpoint,
				timeoutHandler, connections, lock);

		private_ConnectorTask = new SessionConnectorTask(this, private_endpoint,
				timeoutHandler, connections, lock);

		// Added before any task is submitted, so every task starts with the complete shared set.
		connections.add(private_ListenerTask);
		connections.add(private_ConnectorTask);

		// Equal address and port means one pair of tasks; otherwise four tasks share the set and
		// the lock.
		if (!private_endpoint.equals(public_endpoint)) {
			log.info("Public and private Endpoints are different.");

			SessionListenerTask public_ListenerTask;
			SessionConnectorTask public_ConnectorTask;

			public_ListenerTask = new SessionListenerTask(this, public_endpoint,
					timeoutHandler, connections, lock);

			public_ConnectorTask = new SessionConnectorTask(this, public_endpoint,
					timeoutHandler, connections, lock);

			connections.add(public_ListenerTask);
			connections.add(public_ConnectorTask);

			log.info("Start ListenerThread for public endpoint");
			executor.execute(public_ListenerTask);

			log.info("Start ConnectorThread for public endpoint");
			executor.execute(public_ConnectorTask);
		}

		log.info("Start ListenerThread for private endpoint");
		executor.execute(private_ListenerTask);

		log.info("Start ConnectorThread for private endpoint");
		executor.execute(private_ConnectorTask);
	}
}
