package com.evdeno.net.server;

/**
 * A Runnable that can be asked to end early, from another thread.
 */
public interface StoppableTask extends Runnable {

	/**
	 * Stops this task if possible
	 */
	void stop();

}
