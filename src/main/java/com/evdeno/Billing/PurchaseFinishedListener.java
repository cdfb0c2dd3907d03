/*
 * Reacts to a finished purchase flow. A failure is only logged; on success only purchases whose
 * state equals PURCHASED are acted on. Coin packs are passed to consumption, and crediting waits
 * for ConsumeFinishedListener; each one-time product is reported to the PurchaseManager, announced
 * to the server through sendExtraTreasures, then followed by a thank-you, a tile refresh and
 * sendUserInfo.
 */
package com.evdeno.Billing;

import com.evdeno.AUtility.Logger;
import com.evdeno.Billing.iab.IabResult;
import com.evdeno.Billing.iab.OnIabPurchaseFinishedListener;
import com.evdeno.Billing.iab.Purchase;
import com.evdeno.ChineseDarkChess2.protocol.Util;

/**
 * listen to purchases events;
 * */
final class PurchaseFinishedListener implements
    OnIabPurchaseFinishedListener {
  private PurchaseManager activity;

  PurchaseFinishedListener(PurchaseManager act) {
    activity = act;
  }

  @Override
  public final void onPurchaseFinished(
      final IabResult result, final Purchase purchase) {
    Logger.logWarning("Purchase finished: " + result
        + ", purchase: " + purchase);
    if (result.isFailure()) {
      PurchaseManager.logError("Error purchasing: "
          + result);
    }
    else {
      // purchase is dereferenced only on success, so it must not be null when the result is not a
      // failure.
      purchase.logDetails();

      // The numeric state is compared to the enum's ordinal, so this test depends on PurchaseState
      // declaring its constants in the order of those numbers; fromIndex converts the number back
      // for the callbacks below.
      if (purchase.getPurchaseState() == PurchaseState.PURCHASED
          .ordinal()) {
        if (purchase.getSku().equals(
            ProductId.a_coins_20000.name())
            || purchase.getSku().equals(
                ProductId.a_coins_50000.name())
            || purchase.getSku().equals(
                ProductId.a_coins_80000.name()))
        {
          Logger
              .logWarning("Purchase is consumeable. Starting consumption.");

          // Nothing is credited here; the coins are added to the account only when the consume
          // listener sees a successful consumption.
          this.activity.billingHelper.consumeAsync(purchase,
              this.activity.consumeListener);
        }

        // The SKU checks are separate ifs, not else-ifs, but a SKU equals at most one name, so at
        // most one branch runs.
        if (purchase.getSku().equals(
            ProductId.a_personal_helmet_199.name()))
        {
          Logger.logWarning("Purchase is a_characteristic_helmets");
          // Only this product sets billingReady, matching the inventory check that ties
          // billingReady to a_personal_helmet_199.
          this.activity.billingReady = true;

          activity.onPurchaseResponse(
              PurchaseState.fromIndex(purchase.getPurchaseState()),
              purchase.getSku());
          // sendExtraTreasures takes five flags, one per one-time product, in the order
          // a_personal_helmet_199, aplus2_199, b_plus, b_helmet, b_remove_ad; each branch sets
          // only its own flag.
          this.activity.sendExtraTreasures(
              this.activity.serverConnection, true, false, false, false, false);

          // Util.sleep(500) comes after the server call and before the thanks display; each
          // product branch repeats this order.
          Util.sleep(500);

          activity.showPurchaseThanks(
              PurchaseState.fromIndex(purchase.getPurchaseState()),
              purchase.getSku());
          activity.updateButtonTiles();
          activity.sendUserInfo(
              this.activity.serverConnection, purchase.getSku());
        }
        if (purchase.getSku().equals(ProductId.aplus2_199.name())) {
          Logger.logWarning("Purchase is aplus2_199");
          activity.onPurchaseResponse(
              PurchaseState.fromIndex(purchase.getPurchaseState()),
              purchase.getSku());
          this.activity.sendExtraTreasures(
              this.activity.serverConnection, false, true, false, false, false);

          Util.sleep(500);

          activity.showPurchaseThanks(
              PurchaseState.fromIndex(purchase.getPurchaseState()),
              purchase.getSku());
          activity.updateButtonTiles();
          activity.sendUserInfo(
              this.activity.serverConnection, purchase.getSku());
        }
        if (purchase.getSku().equals(ProductId.b_plus.name())) {
          Logger.logWarning("Purchase is b_plus");

          activity.onPurchaseResponse(
              PurchaseState.fromIndex(purchase.getPurchaseState()),
              purchase.getSku());
          this.activity.sendExtraTreasures(
              this.activity.serverConnection, false, false, true, false, false);

          Util.sleep(500);

          activity.showPurchaseThanks(
              PurchaseState.fromIndex(purchase.getPurchaseState()),
              purchase.getSku());
          activity.updateButtonTiles();
          activity.sendUserInfo(
              this.activity.serverConnection, purchase.getSku());
        }
        if (purchase.getSku().equals(ProductId.b_helmet.name())) {
          Logger.logWarning("Purchase is b_helmet");

          this.activity.onPurchaseResponse(
              PurchaseState.fromIndex(purchase.getPurchaseState()),
              purchase.getSku());
          this.activity.sendExtraTreasures(
              this.activity.serverConnection, false, false, false, true, false);

          Util.sleep(500);

          this.activity.showPurchaseThanks(
              PurchaseState.fromIndex(purchase.getPurchaseState()),
              purchase.getSku());
          this.activity.updateButtonTiles();
          this.activity.sendUserInfo(
              this.activity.serverConnection, purchase.getSku());
        }
        if (purchase.getSku().equals(ProductId.b_remove_ad.name())) {
          Logger.logWarning("Purchase is b_remove_ad");
          this.activity.onPurchaseResponse(
              PurchaseState.fromIndex(purchase.getPurchaseState()),
              purchase.getSku());
          this.activity.sendExtraTreasures(
              this.activity.serverConnection, false, false, false, false, true);

          Util.sleep(500);

          this.activity.showPurchaseThanks(
              PurchaseState.fromIndex(purchase.getPurchaseState()),
              purchase.getSku());
          this.activity.updateButtonTiles();
          this.activity.sendUserInfo(
              this.activity.serverConnection, purchase.getSku());
        }
      }
    }
  }
}
