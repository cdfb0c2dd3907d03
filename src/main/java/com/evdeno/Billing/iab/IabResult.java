package com.evdeno.Billing.iab;

/**
 * The outcome of a billing call: a response code (0 is success) and a message.
 */
public final class IabResult {
	private int mResponse;
	public String message;

	public IabResult(final int response, final String message) {
		this.mResponse = response;
		this.message = message + " (response: " + response + ")";
	}

	public final boolean isSuccess() {
		return this.mResponse == BillingHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public final boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return "IabResult: " + this.message;
	}
}
