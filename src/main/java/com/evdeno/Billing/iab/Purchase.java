package com.evdeno.Billing.iab;

import com.evdeno.AUtility.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as the store reports it: the signed JSON data and its signature.
 */
public final class Purchase {
	private String mSku;
	private int mPurchaseState;
	String mToken;
	private String mOriginalJson;
	private String mSignature;

	Purchase(final String jsonPurchaseInfo, final String signature) throws JSONException {
		this.mOriginalJson = jsonPurchaseInfo;
		this.mSignature = signature;
		final JSONObject o = new JSONObject(jsonPurchaseInfo);
		this.mSku = o.optString("productId");
		this.mPurchaseState = o.optInt("purchaseState");
		this.mToken = o.optString("purchaseToken");
	}

	public final String getSku() {
		return this.mSku;
	}

	/**
	 * 0, 1 or 2 for purchased, canceled or refunded, as in PurchaseState.
	 */
	public final int getPurchaseState() {
		return this.mPurchaseState;
	}

	public final void logDetails() {
		Logger.logInfo(toString() + " signature:" + this.mSignature);
	}

	@Override
	public String toString() {
		return "PurchaseInfo:" + this.mOriginalJson;
	}
}
