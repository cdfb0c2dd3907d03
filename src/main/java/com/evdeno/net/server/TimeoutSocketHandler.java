package com.evdeno.net.server;

import java.io.IOException;
import java.net.Socket;
import java.util.Set;

/**
 * A socket handler that works on sockets that have been set to timeout. It will
 * restore normal socket state upon returning from the handler, so clients can
 * use that to add timeouts into their handler.
 * 
 */
final class TimeoutSocketHandler implements SocketHandler {

	private final SocketHandler delegate;
	private final int timeoutMillis;

	/**
	 * Create the timeout wrapper with the given delegate.
	 * 
	 * 
	 * @param delegate
	 *            delegated handler
	 * @param timeoutMillis
	 *            not used; the timeout is always 2000 ms
	 */
	public TimeoutSocketHandler(SocketHandler delegate, int timeoutMillis) {
		this.delegate = delegate;
		this.timeoutMillis = 2000;
	}

	@Override
	public final boolean handle(Socket socket, Set pool, StoppableTask socketTask, Object lock)
			throws IOException {

		// Restore old timeout afterward
		int old_timeout = socket.getSoTimeout();
		// With 0 a read blocks forever. With 2000 a stalled read ends with SocketTimeoutException,
		// giving the task a chance to check whether it was stopped.
		socket.setSoTimeout(timeoutMillis);

		try {
			return delegate.handle(socket, pool, socketTask, lock);
		} finally {
			// Runs even when the delegate throws; if setSoTimeout throws here, that exception
			// replaces the delegate's.
			socket.setSoTimeout(old_timeout);
		}
	}
}
