package com.evdeno.Billing.iab;

/**
 * Called on the UI thread when a consumption ends.
 */
public interface OnConsumeFinishedListener {
	public abstract void onConsumeFinished(Purchase purchase, IabResult result);
}
