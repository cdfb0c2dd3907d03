package com.evdeno.net.nat.log;

import com.evdeno.util.Log2;

/**
 * Prints the lines of the hole-punching servers; "{}" in a line stands for its argument.
 */
public final class Logger {

	public final void info(String message) {
		Log2.print(message);
	}

	public final void info(String format, Object arg) {
		Log2.print(format.replace("{}", String.valueOf(arg)));
	}
}
