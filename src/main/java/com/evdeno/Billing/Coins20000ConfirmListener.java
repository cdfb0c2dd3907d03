/*
 * Confirmation callback for the 20000-coin dialog: a positive answer launches the a_coins_20000
 * purchase through the manager's BillingHelper with the shared purchase listener, and a negative
 * one does nothing.
 */
package com.evdeno.Billing;

import com.evdeno.AUtility.ui.YesNoCallback;

final class Coins20000ConfirmListener implements YesNoCallback 
{
	private Coins20000ButtonSprite owner;
	
	Coins20000ConfirmListener(Coins20000ButtonSprite sprite)
	{
		owner = sprite;
	}

	@Override
	public final void onPositive() {
		owner.manager.billingHelper.launchPurchaseFlow(owner.manager.activity, ProductId.a_coins_20000.name(), 10001,
			   owner.manager.purchaseListener, "");
	}

	@Override
	public final void onNegative() {
		
	}

}
