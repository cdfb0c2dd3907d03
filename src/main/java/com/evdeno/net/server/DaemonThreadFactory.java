/*
 * Makes daemon threads in the thread group of the thread that first loaded this class.
 */
package com.evdeno.net.server;

import java.util.concurrent.ThreadFactory;

public final class DaemonThreadFactory implements ThreadFactory {

	private final static ThreadGroup group;

	static {
		group = Thread.currentThread().getThreadGroup();
	}

	@Override
	public final Thread newThread(Runnable r) {
		final Thread t = new Thread(group, r);
		// Daemon threads do not keep the JVM alive.
		t.setDaemon(true);
		return t;
	}
}
