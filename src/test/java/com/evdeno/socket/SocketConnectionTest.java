/*
 * Drives SocketConnection over real loopback sockets. One test sends a pair-list message from a
 * connecting side to a side attached to the accepted socket, then waits for the receive loop to
 * hand it to the listener. The other test starts a server on a port already in use and waits for
 * the listener's disconnect call.
 */
package com.evdeno.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evdeno.socket.message.MessageType;
import com.evdeno.socket.message.PairListMessage;
import com.evdeno.util.StringEntry;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SocketConnectionTest {

	/** Reads each pair list the receive loop hands over, as the billing listener does. */
	static final class PairListReader implements ConnectionListener {
		/**
		 * Messages cross from the receive thread to the test thread through this queue, which the
		 * test polls with a timeout.
		 */
		final BlockingQueue<PairListMessage> received = new LinkedBlockingQueue<>();
		final CountDownLatch disconnected = new CountDownLatch(1);

		@Override
		public void onDisconnected() {
			disconnected.countDown();
		}

		@Override
		public void onDataReceived(DataInputStream inputStream) throws IOException {
			// The type int comes first on the stream, ahead of the body that read takes, so what
			// write produces must begin with that type.
			if (MessageType.fromOrdinal(inputStream.readInt()) == MessageType.JPairStringCol) {
				PairListMessage message = new PairListMessage();
				message.read(inputStream);
				received.add(message);
			}
		}
	}

	@Test
	public void pairListGoesThroughALoopbackConnection() throws Exception {
		PairListReader reader = new PairListReader();
		// The sender gets its own reader, whose queue the test never checks.
		SocketConnection sender = new SocketConnection(new PairListReader());
		SocketConnection receiver = new SocketConnection(reader);
		// Port 0 lets the system pick a free port, and a backlog of 1 is enough for the single
		// connection.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			sender.connect("127.0.0.1", server.getLocalPort(), 2000);
			receiver.attachSocket(server.accept());

			PairListMessage message = new PairListMessage();
			message.pairs.add(new StringEntry("_Command", "AskAddMyCs"));
			message.pairs.add(new StringEntry("AddCs", 20000));
			// The write is done holding the sender's lock, so it cannot interleave with another
			// writer on the same stream.
			synchronized (sender.getLock()) {
				message.write(sender.getDataOutputStream());
			}

			// If nothing arrives within 5 seconds, poll gives null and the next line fails the
			// test.
			PairListMessage got = reader.received.poll(5, TimeUnit.SECONDS);
			assertEquals(2, got.pairs.size());
			assertEquals("AskAddMyCs", got.pairs.getValue("_Command"));
			// The integer 20000 comes back as the string "20000".
			assertEquals("20000", got.pairs.getValue("AddCs"));
		} finally {
			sender.close();
			receiver.close();
		}
	}

	@Test
	public void serverOnATakenPortTellsItsListener() throws Exception {
		PairListReader reader = new PairListReader();
		SocketConnection server = new SocketConnection(reader);
		// This socket holds the port for the whole test, so startServer cannot bind it.
		try (ServerSocket taken = new ServerSocket(0)) {
			server.startServer(taken.getLocalPort(), 2000);
			assertTrue(reader.disconnected.await(5, TimeUnit.SECONDS));
		} finally {
			server.close();
		}
	}
}
