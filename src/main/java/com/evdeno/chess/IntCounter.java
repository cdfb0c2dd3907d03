/*
 * Mutable int counter that starts at 0 and can be incremented, reset or set directly; toString
 * gives its decimal value.
 */
package com.evdeno.chess;

public final class IntCounter {
	private int value;

	public final int getValue() {
		return this.value;
	}

	public final void reset() {
		this.value = 0;
	}

	public final void increment() {
		++this.value;
	}

	public final void setValue(int value) {
		this.value = value;
	}

	/** The count as decimal text. */
	@Override
	public final String toString() {
		return String.valueOf(this.value);
	}
}
