/*
 * Stand-in for the store's in-app billing service (the Play Store's billing service that
 * com.evdeno.Billing.iab.BillingHelper binds) and its purchase screen. It answers unpaid: no item
 * is owned and every purchase comes back not paid. Only a test's own recordPurchase call puts an
 * owned purchase here, and the helper's signature check still judges that purchase.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public final class InAppBillingService {
	public static final String RESPONSE_CODE = "RESPONSE_CODE";
	public static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
	public static final String INAPP_DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";
	public static final int RESULT_OK = 0;
	public static final int RESULT_USER_CANCELED = 1;
	public static final int RESULT_ITEM_NOT_OWNED = 8;

	/** Owned purchases {data, signature} per application; only recordPurchase adds any. */
	private static final WeakHashMap<Context, List<String[]>> sOwned = new WeakHashMap<Context, List<String[]>>();

	private final List<String[]> mOwned;

	private InAppBillingService(final Context pApplication) {
		synchronized (sOwned) {
			if (!sOwned.containsKey(pApplication)) {
				sOwned.put(pApplication, new ArrayList<String[]>());
			}
			this.mOwned = sOwned.get(pApplication);
		}
	}

	/** Stands in for binding the store's service. */
	public static InAppBillingService bind(final Context pContext) {
		return new InAppBillingService(pContext.getApplicationContext());
	}

	/** For tests only: the store reports this SKU as owned, under the given signature. */
	public static void recordPurchase(final Context pContext, final String pSku, final String pSignature) {
		final List<String[]> lOwned = bind(pContext).mOwned;
		synchronized (lOwned) {
			lOwned.add(new String[] { "{\"productId\":\"" + pSku + "\",\"purchaseState\":0,\"purchaseToken\":\"token." + pSku + "\"}", pSignature });
		}
	}

	public int isBillingSupported(final String pPackageName) {
		return RESULT_OK;
	}

	public List<String[]> getPurchases(final String pPackageName) {
		synchronized (this.mOwned) {
			return new ArrayList<String[]>(this.mOwned);
		}
	}

	public int consumePurchase(final String pPackageName, final String pToken) {
		synchronized (this.mOwned) {
			for (final String[] lPurchase : this.mOwned) {
				if (lPurchase[0].contains("\"purchaseToken\":\"" + pToken + "\"")) {
					this.mOwned.remove(lPurchase);
					return RESULT_OK;
				}
			}
		}
		return RESULT_ITEM_NOT_OWNED;
	}

	/**
	 * The purchase screen: nothing is paid. It says so and answers the activity's
	 * onActivityResult with RESULT_CANCELED, as the system hands back a screen's result.
	 */
	public void startPurchase(final Activity pActivity, final String pSku, final int pRequestCode, final String pPayload) {
		new Handler(Looper.getMainLooper()).post(() -> {
			Toast.makeText(pActivity, "付款未完成", Toast.LENGTH_LONG).show();
			try {
				final Method lResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
				lResult.setAccessible(true);
				lResult.invoke(pActivity, pRequestCode, Activity.RESULT_CANCELED, new Intent().putExtra(RESPONSE_CODE, RESULT_USER_CANCELED));
			} catch (final ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		});
	}
}
