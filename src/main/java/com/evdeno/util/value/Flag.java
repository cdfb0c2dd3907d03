package com.evdeno.util.value;

/**
 * A mutable boolean that can be kept in a collection.
 */
public final class Flag {
	private boolean value;

	public Flag(boolean value) {
		this.value = value;
	}

	public final boolean getValue() {
		return this.value;
	}

	public final void setValue(boolean value) {
		this.value = value;
	}
}
