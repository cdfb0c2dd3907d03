package com.evdeno.Billing.iab;

/**
 * Called on the UI thread with the owned items; the inventory is null on failure.
 */
public interface OnInventoryQueryListener {
	public abstract void onInventoryQueryFinished(IabResult result, Inventory inventory);
}
