package com.evdeno.Billing.iab;

/**
 * Called on the UI thread when a purchase flow ends; the purchase is null on failure.
 */
public interface OnIabPurchaseFinishedListener {
	public abstract void onPurchaseFinished(IabResult result, Purchase purchase);
}
