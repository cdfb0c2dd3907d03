/*
 * Stand-in for the game's servers, which are outside this project: one program that listens on
 * the status port, the lobby/rank port, the match port and the relay, answers the protocol the
 * client speaks and keeps what it is told in memory.
 */
package com.evdeno.stub.server;

import com.evdeno.socket.message.PairListMessage;
import com.evdeno.util.StringEntry;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the four servers. Run with an address to bind (127.0.0.1 by default); the client finds
 * them through the system property server.host.
 */
public final class GameServers {

	public static final int STATUS_PORT = 60015;
	public static final int LOBBY_PORT = 60009;
	public static final int MATCH_PORT = 60011;
	public static final int RELAY_PORT = 59001;

	public final StatusServer status = new StatusServer();
	public final RankServer rank = new RankServer();
	public final MatchServer match = new MatchServer();
	private final List<ServerSocket> listeners = new ArrayList<>();

	public static void main(String[] args) throws IOException, InterruptedException {
		String host = args.length > 0 ? args[0] : "127.0.0.1";
		new GameServers().start(host);
		System.out.println("game servers on " + host + ": status " + STATUS_PORT + ", lobby/rank "
				+ LOBBY_PORT + ", match " + MATCH_PORT + ", relay " + RELAY_PORT);
		// served on daemon threads until the program is stopped
		Thread.currentThread().join();
	}

	public GameServers start(String host) throws IOException {
		listen(host, STATUS_PORT, status);
		listen(host, LOBBY_PORT, rank);
		listen(host, MATCH_PORT, match);
		listen(host, RELAY_PORT, match.relay);
		return this;
	}

	/** Closes the listening sockets, so that the ports can be bound again. */
	public void stop() throws IOException {
		for (ServerSocket s : listeners) {
			s.close();
		}
	}

	/** One connection of one server, served on its own thread. */
	interface Service {
		void serve(Socket socket, DataInputStream in, DataOutputStream out) throws IOException;
	}

	private void listen(String host, int port, Service service) throws IOException {
		ServerSocket server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(host, port));
		listeners.add(server);
		daemon(() -> {
			while (!server.isClosed()) {
				try {
					Socket socket = server.accept();
					daemon(() -> serve(service, socket));
				} catch (IOException e) {
					return;
				}
			}
		});
	}

	private static void serve(Service service, Socket socket) {
		try (Socket s = socket) {
			service.serve(s, new DataInputStream(new BufferedInputStream(s.getInputStream())),
					new DataOutputStream(s.getOutputStream()));
		} catch (IOException e) {
			// the client went away
		}
	}

	static void daemon(Runnable r) {
		Thread t = new Thread(r);
		t.setDaemon(true);
		t.start();
	}

	/** Writes a key/value message (JPairStringCol) from key, value, key, value... */
	static void reply(DataOutputStream out, Object... keyValues) throws IOException {
		write(out, new PairListMessage(), keyValues);
	}

	static void write(DataOutputStream out, PairListMessage message, Object... keyValues) throws IOException {
		add(message, keyValues);
		synchronized (out) {
			message.write(out);
		}
	}

	static void add(PairListMessage message, Object... keyValues) {
		for (int i = 0; i < keyValues.length; i += 2) {
			message.pairs.add(new StringEntry((String) keyValues[i], String.valueOf(keyValues[i + 1])));
		}
	}
}
