/*
 * The two sides, with lookups that return null for an unknown ordinal or a null side;
 * fromOrdinal(1) gives Black.
 */
package com.evdeno.chess;

public enum Side {
	Red, Black;

	public static Side fromOrdinal(int n) {
		Side[] values = Side.values();
		for (int i = 0; i < values.length; i++) {
			if (values[i].ordinal() == n) {
				return values[i];
			}
		}
		return null;
	}

	public static Side opposite(Side side) {
		if (side == null) {
			return null;
		}

		return side == Red ? Black : Red;
	}
}
