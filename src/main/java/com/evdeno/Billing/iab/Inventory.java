package com.evdeno.Billing.iab;

import java.util.HashMap;

/**
 * The purchases the store reports as owned, by SKU.
 */
public final class Inventory {
	private HashMap<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

	/**
	 * @return the owned purchase of the SKU, or null if it is not owned.
	 */
	public final Purchase getPurchase(final String sku) {
		return this.mPurchaseMap.get(sku);
	}

	final void addPurchase(final Purchase purchase) {
		this.mPurchaseMap.put(purchase.getSku(), purchase);
	}
}
