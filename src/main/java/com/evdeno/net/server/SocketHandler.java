/*
 * Contract for handling a socket together with its task, shared pool and lock.
 */
package com.evdeno.net.server;

import java.io.IOException;
import java.net.Socket;
import java.util.Set;

public interface SocketHandler {

	boolean handle(Socket socket, Set pool, StoppableTask socketTask,
			Object lock) throws IOException;
}
