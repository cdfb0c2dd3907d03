/*
 * Purchase states by ordinal; fromIndex maps any index outside 0 to 2, such as -1 or 3, to
 * CANCELED.
 */
package com.evdeno.Billing;

public enum PurchaseState {
	PURCHASED, CANCELED, REFUNDED;

	public static PurchaseState fromIndex(final int index) {
		final PurchaseState[] allStates = PurchaseState.values();
		if (index < 0 || index >= allStates.length) {
			return CANCELED;
		}
		return allStates[index];
	}
}
