/*
 * Handles the end of a coin-pack consumption. On success it maps the SKU to a coin amount, reports
 * the purchase to the PurchaseManager, asks the game server to add those coins, then shows thanks
 * and sends user info. Failures are only logged. It reads the manager's connected flag and
 * serverConnection, which ServerLoadTask fills.
 */
package com.evdeno.Billing;

import com.evdeno.AUtility.Logger;
import com.evdeno.Billing.iab.IabResult;
import com.evdeno.Billing.iab.OnConsumeFinishedListener;
import com.evdeno.Billing.iab.Purchase;
import com.evdeno.ChineseDarkChess2.protocol.Util;
import com.evdeno.util.StringEntry;
import com.evdeno.socket.SocketConnection;
import com.evdeno.socket.message.PairListMessage;

/** listen to consume events */
final class ConsumeFinishedListener implements
    OnConsumeFinishedListener {
  private PurchaseManager activity;

  ConsumeFinishedListener(PurchaseManager act) {
    activity = act;
  }

  @Override
  public final void onConsumeFinished(
      final Purchase purchase, final IabResult result) {
    Logger.logWarning("Consumption finished. Purchase: "
        + purchase + ", result: " + result);

    if (result.isSuccess()) {
      Logger
          .logWarning("Consumption successful. Provisioning.");
      // Coins to add; stays 0 for any SKU other than the three coin packs, so the server request
      // below then carries "0". For example a_coins_50000 gives acc = 50000 and AddCs "50000".
      int acc = 0;
      if (purchase.getSku().equals(ProductId.a_coins_20000.name())) {
        acc = 20000;
      }
      else if (purchase.getSku().equals(
          ProductId.a_coins_50000.name()))
      {
        acc = 50000;
      }
      else if (purchase.getSku().equals(
          ProductId.a_coins_80000.name()))
      {
        acc = 80000;
      }
      activity.onPurchaseResponse(
          PurchaseState.fromIndex(purchase.getPurchaseState()),
          purchase.getSku());
      {
        // tell server about the added coins
        final PurchaseManager purchaseManager = activity;
        final SocketConnection mConnection =
            purchaseManager.serverConnection;
        // The coin request is skipped, not queued, when the server link is down or was never made;
        // the thanks and user info steps still run.
        if (purchaseManager.connected && mConnection != null) {
          final long _AccountID =
              purchaseManager.ebPreferences._AccountID;
          final PairListMessage mHelloMessage =
              new PairListMessage();

          mHelloMessage.pairs.add(new StringEntry(
              "_Command", "AskAddMyCs"));
          // user account
          mHelloMessage.pairs.add(new StringEntry(
              "_AccountID", _AccountID));
          mHelloMessage.pairs.add(new StringEntry(
              "AddCs", acc + ""));
          purchaseManager.sendRequest(mConnection,
              mHelloMessage);
        }
      }

      // Util.sleep(500) sits between the server request and the thanks display, in the same order
      // PurchaseFinishedListener uses.
      Util.sleep(500);

      activity.showPurchaseThanks(
          PurchaseState.fromIndex(purchase.getPurchaseState()),
          purchase.getSku());
      activity.sendUserInfo(
          activity.serverConnection, purchase.getSku());
    }
    else {
      PurchaseManager.logError("Error while consuming: " + result);
    }
    Logger.logWarning("End consumption flow.");
  }
}
