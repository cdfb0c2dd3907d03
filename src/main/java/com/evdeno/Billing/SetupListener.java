/*
 * First step of the billing chain: once setup finishes it either shows a single-button failure
 * dialog or starts the inventory query handled by the manager's inventoryListener.
 */
package com.evdeno.Billing;

import com.evdeno.AUtility.Logger;
import com.evdeno.Billing.iab.IabResult;
import com.evdeno.Billing.iab.OnSetupFinishedListener;

final class SetupListener implements OnSetupFinishedListener {
  final PurchaseManager activity;

  SetupListener(final PurchaseManager purchaseManager) {
    this.activity = purchaseManager;
  }

  @Override
  public final void onSetupFinished(final IabResult result) {
    Logger.logWarning("IabHelper Setup finished.");

    if (!result.isSuccess()) {
      // Oh noes, there was a problem.
      PurchaseManager.logError("Problem setting up in-app billing: "
          + result);

      // The dialog says the store connection failed and purchases are impossible; its only button
      // runs SetupDialogListener, which closes the activity. The return keeps a failed setup from
      // querying inventory.
      this.activity.messageDialog
          .showSingleButtonDialog(
              "",
              "連線商店失敗無法購買",
              "退出",
              new SetupDialogListener(this));
      return;
    }

    // IAB is fully set up. Now, let's get an inventory of stuff we
    // own.
    Logger
        .logWarning("IabHelper Setup successful. Querying inventory.");
    this.activity.billingHelper.queryInventoryAsync(
        true, null, this.activity.inventoryListener);
  }
}
