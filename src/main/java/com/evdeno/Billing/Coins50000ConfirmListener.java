/*
 * Confirmation callback for the 50000-coin dialog: a positive answer launches the a_coins_50000
 * purchase through the manager's BillingHelper with the shared purchase listener, and a negative
 * one does nothing.
 */
package com.evdeno.Billing;

import com.evdeno.AUtility.ui.YesNoCallback;

final class Coins50000ConfirmListener implements YesNoCallback 
{
	private Coins50000ButtonSprite owner;
	
	Coins50000ConfirmListener(Coins50000ButtonSprite sprite)
	{
		owner = sprite;
	}

	@Override
	public final void onPositive() {
		owner.manager.billingHelper.launchPurchaseFlow(owner.manager.activity, ProductId.a_coins_50000.name(), 10001,
			   owner.manager.purchaseListener, "");
	}

	@Override
	public final void onNegative() {
		
	}

}
