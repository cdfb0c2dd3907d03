package com.evdeno.Billing.iab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;
import com.evdeno.AUtility.Logger;
import com.evdeno.ChineseDarkChess2.protocol.Util;
import com.evdeno.logging.AsyncExecutor;

import org.json.JSONException;

import java.util.List;

/**
 * Talks to the store's in-app billing service: set-up, the owned items, the purchase flow and
 * consumption. Every call returns at once and its result reaches the listener on the UI thread.
 * Each purchase the store reports is checked against the key with Util.verifyPurchase.
 */
public final class BillingHelper {
	static final int BILLING_RESPONSE_RESULT_OK = 0;
	static final int IABHELPER_BAD_RESPONSE = -1002;
	static final int IABHELPER_VERIFICATION_FAILED = -1003;
	static final int IABHELPER_USER_CANCELLED = -1005;

	private Context mContext;
	private String mSignatureBase64;
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private InAppBillingService mService;
	private boolean mDebugLog;

	// The purchase flow waiting for its activity result.
	private int mRequestCode;
	private OnIabPurchaseFinishedListener mPurchaseListener;

	public BillingHelper(final Activity activity, final String base64PublicKey) {
		this.mContext = activity.getApplicationContext();
		this.mSignatureBase64 = base64PublicKey;
	}

	public final void enableDebugLogging(final boolean enable) {
		this.mDebugLog = enable;
	}

	private void logDebug(final String msg) {
		if (this.mDebugLog) {
			Logger.logVerbose("IabHelper: " + msg);
		}
	}

	/**
	 * Binds the store's service; like a service connection, it answers on the UI thread.
	 */
	public final void startSetup(final OnSetupFinishedListener listener) {
		logDebug("Starting in-app billing setup.");
		this.mHandler.post(() -> {
			this.mService = InAppBillingService.bind(this.mContext);
			final int response = this.mService.isBillingSupported(this.mContext.getPackageName());
			listener.onSetupFinished(new IabResult(response,
					response == BILLING_RESPONSE_RESULT_OK ? "Setup successful." : "Error checking for billing support."));
		});
	}

	/**
	 * Reads the owned items on a worker thread. Nothing reads item details, so querySkuDetails
	 * and moreSkus ask for none.
	 */
	public final void queryInventoryAsync(final boolean querySkuDetails, final List moreSkus,
			final OnInventoryQueryListener listener) {
		AsyncExecutor.execute(() -> {
			IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
			Inventory inventory = null;
			try {
				inventory = queryInventory();
			} catch (final IabException e) {
				result = e.getResult();
			}
			final IabResult finalResult = result;
			final Inventory finalInventory = inventory;
			post(() -> listener.onInventoryQueryFinished(finalResult, finalInventory));
		});
	}

	/**
	 * A purchase that fails the signature check is left out and fails the whole query.
	 */
	private Inventory queryInventory() throws IabException {
		final Inventory inventory = new Inventory();
		boolean verificationFailed = false;
		for (final String[] owned : this.mService.getPurchases(this.mContext.getPackageName())) {
			if (!verify(owned[0], owned[1])) {
				logDebug("Purchase signature verification FAILED. Not adding item: " + owned[0]);
				verificationFailed = true;
				continue;
			}
			try {
				inventory.addPurchase(new Purchase(owned[0], owned[1]));
			} catch (final JSONException e) {
				throw new IabException(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data.", e);
			}
		}
		if (verificationFailed) {
			throw new IabException(IABHELPER_VERIFICATION_FAILED, "Error refreshing inventory (querying owned items).");
		}
		return inventory;
	}

	/**
	 * A key that cannot be read verifies nothing.
	 */
	private boolean verify(final String purchaseData, final String signature) {
		try {
			return Util.verifyPurchase(this.mSignatureBase64, purchaseData, signature);
		} catch (final IllegalArgumentException e) {
			return false;
		}
	}

	/**
	 * Opens the store's purchase screen; its answer comes back through the activity's
	 * onActivityResult, which must hand it to handleActivityResult.
	 */
	public final void launchPurchaseFlow(final Activity act, final String sku, final int requestCode,
			final OnIabPurchaseFinishedListener listener, final String extraData) {
		logDebug("Launching buy intent for " + sku + ". Request code: " + requestCode);
		this.mRequestCode = requestCode;
		this.mPurchaseListener = listener;
		this.mService.startPurchase(act, sku, requestCode, extraData);
	}

	/**
	 * @return true if the result was the pending purchase flow's, which then ends here.
	 */
	public final boolean handleActivityResult(final int requestCode, final int resultCode, final Intent data) {
		if (requestCode != this.mRequestCode || this.mPurchaseListener == null) {
			return false;
		}
		final OnIabPurchaseFinishedListener listener = this.mPurchaseListener;
		this.mPurchaseListener = null;
		if (resultCode != Activity.RESULT_OK || data == null) {
			listener.onPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "Purchase not paid."), null);
			return true;
		}
		final int response = data.getIntExtra(InAppBillingService.RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
		final String purchaseData = data.getStringExtra(InAppBillingService.INAPP_PURCHASE_DATA);
		final String signature = data.getStringExtra(InAppBillingService.INAPP_DATA_SIGNATURE);
		if (response != BILLING_RESPONSE_RESULT_OK) {
			listener.onPurchaseFinished(new IabResult(response, "Problem purchasing item."), null);
		} else if (!verify(purchaseData, signature)) {
			listener.onPurchaseFinished(new IabResult(IABHELPER_VERIFICATION_FAILED, "Signature verification failed."), null);
		} else {
			try {
				listener.onPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"),
						new Purchase(purchaseData, signature));
			} catch (final JSONException e) {
				listener.onPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
			}
		}
		return true;
	}

	/**
	 * Consumes an owned purchase on a worker thread, so that it can be bought again.
	 */
	public final void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		AsyncExecutor.execute(() -> {
			final int response = this.mService.consumePurchase(this.mContext.getPackageName(), purchase.mToken);
			final IabResult result = new IabResult(response, (response == BILLING_RESPONSE_RESULT_OK
					? "Successful consume of sku " : "Error consuming sku ") + purchase.getSku());
			post(() -> listener.onConsumeFinished(purchase, result));
		});
	}

	/**
	 * Unbinds the service; results still on their way are dropped.
	 */
	public final void dispose() {
		logDebug("Disposing.");
		this.mService = null;
		this.mPurchaseListener = null;
	}

	private void post(final Runnable delivery) {
		this.mHandler.post(() -> {
			if (this.mService != null) {
				delivery.run();
			}
		});
	}
}
