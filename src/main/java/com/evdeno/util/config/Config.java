package com.evdeno.util.config;

/**
 * Socket settings shared by the network clients.
 */
public final class Config {

	/** connect timeout in ms */
	public static final int CONNECT_TIMEOUT = 8000;

	/** read timeout of an attached peer socket in ms; 0 waits without end */
	public static int socketTimeout = 0;
}
