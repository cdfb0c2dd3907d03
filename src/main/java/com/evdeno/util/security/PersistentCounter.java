package com.evdeno.util.security;

/**
 * Holds one int taken as a baseline, for example a win count at load time.
 */
public final class PersistentCounter {
	private int value;

	public final int get() {
		return this.value;
	}

	public final void set(int value) {
		this.value = value;
	}
}
