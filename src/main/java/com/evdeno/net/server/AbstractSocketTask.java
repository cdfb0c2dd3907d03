package com.evdeno.net.server;

import java.io.IOException;
import java.net.Socket;

/**
 * Stoppable task that closes its current socket when stopped.
 */
public abstract class AbstractSocketTask implements StoppableTask {

	// closed is initially false
	private boolean closed = false;
	private Socket socket;

	// marks the task as closed and closes the current socket, if any.
	@Override
	public synchronized void stop() {
		// Set before the close attempt, so isClosed reports true even if closing the socket fails.
		closed = true;
		try {
			if (socket != null)
				socket.close();
		} catch (IOException e) {
			// ignored.
		}
	}

	/**
	 * A socket set after stop is not closed by that stop.
	 */
	protected final synchronized void setSocket(Socket socket) {
		this.socket = socket;
	}

	public synchronized final boolean isClosed() {
		return closed;
	}

}
