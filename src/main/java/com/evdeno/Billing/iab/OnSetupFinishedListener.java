package com.evdeno.Billing.iab;

/**
 * Called on the UI thread when the billing set-up is done.
 */
public interface OnSetupFinishedListener {
	public abstract void onSetupFinished(IabResult result);
}
