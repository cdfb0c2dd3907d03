/*
 * Confirmation callback for the 80000-coin dialog: a positive answer launches the a_coins_80000
 * purchase through the manager's BillingHelper with the shared purchase listener, and a negative
 * one does nothing.
 */
package com.evdeno.Billing;

import com.evdeno.AUtility.ui.YesNoCallback;

final class Coins80000ConfirmListener implements YesNoCallback 
{
	private Coins80000ButtonSprite owner;
	
	Coins80000ConfirmListener(Coins80000ButtonSprite sprite)
	{
		owner = sprite;
	}

	@Override
	public final void onPositive() {
		owner.manager.billingHelper.launchPurchaseFlow(owner.manager.activity, ProductId.a_coins_80000.name(), 10001,
			   owner.manager.purchaseListener, "");
	}

	@Override
	public final void onNegative() {
		
	}

}
