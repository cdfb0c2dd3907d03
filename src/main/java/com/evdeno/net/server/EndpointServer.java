/*
 * Runs listener and connector tasks for a private endpoint, and for a public endpoint when it
 * differs, on a cached pool of daemon threads. Each start call gives all of its tasks the same
 * wrapped handler, connection set and lock. shutdown stops the whole pool, which is created once
 * per server.
 */
package com.evdeno.net.server;

import com.evdeno.net.nat.log.Logger;
import com.evdeno.net.nat.log.LoggerFactory;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class EndpointServer {

	final static Logger log = LoggerFactory.getLogger();

	final ServerContext context;

	final static Socket placeholderSocket = new Socket();

	final SocketAddress address;

	protected final BlockingQueue queue;

	private final ExecutorService executor;

	public EndpointServer(ServerContext context, SocketAddress address,
			BlockingQueue queue) {
		this.context = context;
		this.address = address;
		this.queue = queue;
		// The cached pool creates a thread whenever none is idle, and daemon threads let the JVM
		// exit while tasks are still running.
		executor = Executors.newCachedThreadPool(new DaemonThreadFactory());
	}

	public final void shutdown() {
		// shutdownNow interrupts running tasks and drops queued ones without waiting for them to
		// end.
		executor.shutdownNow();
	}

	public final void start(InetAddress privateAddress, int privatePort,
			InetAddress publicAddress, int publicPort, SocketHandler handler) {

		InetSocketAddress private_endpoint, public_endpoint;
		private_endpoint = new InetSocketAddress(privateAddress, privatePort);
		public_endpoint = new InetSocketAddress(publicAddress, publicPort);
		log.info("Private Endpoint is: {}", private_endpoint);
		log.info("Public Endpoint is: {}", public_endpoint);

		// Each handle call runs with a 2000 ms socket timeout, and the socket's previous timeout
		// is restored afterwards.
		SocketHandler timeoutHandler = new TimeoutSocketHandler(handler, 2000);

		final Object lock = new Object();
		// The set holds the tasks themselves, and this set and lock are passed to every task built
		// by this call.
		final Set connections = new HashSet<>();

		ListenerTask private_ListenerTask;
		ConnectorTask private_ConnectorTask;

		private_ListenerTask = new ListenerTask(this, private_endpoint,
				timeoutHandler, connections, lock);

		private_ConnectorTask = new ConnectorTask(this, private_endpoint,
				timeoutHandler, connections, lock);

		// Every task is added to the set before any task is executed.
		connections.add(private_ListenerTask);
		connections.add(private_ConnectorTask);

		// InetSocketAddress equality compares address and port, so the same address with ports
		// 5000 and 6000 gives four tasks, while identical endpoints give two.
		if (!private_endpoint.equals(public_endpoint)) {
			log.info("Public and private Endpoints are different.");

			ListenerTask public_ListenerTask;
			ConnectorTask public_ConnectorTask;

			public_ListenerTask = new ListenerTask(this, public_endpoint,
					timeoutHandler, connections, lock);

			public_ConnectorTask = new ConnectorTask(this, public_endpoint,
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
