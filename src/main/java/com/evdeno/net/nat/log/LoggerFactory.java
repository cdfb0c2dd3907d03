package com.evdeno.net.nat.log;

/**
 * Hands out the one Logger.
 */
public final class LoggerFactory {

	private static final Logger logger = new Logger();

	public static Logger getLogger() {
		return logger;
	}
}
