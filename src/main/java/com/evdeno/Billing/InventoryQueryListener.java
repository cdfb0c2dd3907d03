/*
 * Processes the inventory returned after billing setup. For each of six one-time products it
 * checks ownership, logs it, and, if owned, reports it to the PurchaseManager as PURCHASED and
 * refreshes the button tiles. Then it hands at most one owned coin pack to
 * billingHelper.consumeAsync, whose result goes to the manager's consumeListener, where the coins
 * are credited. On a failed query it only logs.
 */
package com.evdeno.Billing;

import com.evdeno.AUtility.Logger;
import com.evdeno.Billing.iab.IabResult;
import com.evdeno.Billing.iab.Inventory;
import com.evdeno.Billing.iab.OnInventoryQueryListener;
import com.evdeno.Billing.iab.Purchase;

/** listen to inventory events */
final class InventoryQueryListener implements
    OnInventoryQueryListener {
  private PurchaseManager activity;

  InventoryQueryListener(PurchaseManager act) {
    activity = act;
  }

  @Override
  public final void onInventoryQueryFinished(
      final IabResult result, final Inventory inventory) {
    Logger.logWarning("Query inventory finished.");
    // A failed query leaves billingReady and all product states untouched.
    if (result.isFailure()) {
      PurchaseManager.logError("Failed to query inventory: " + result);
    }
    else {
      Logger
          .logWarning("Query inventory was successful.");

      // Do we have a_personal_helmet_199?
      Purchase a_characteristic_helmets =
          inventory.getPurchase(ProductId.a_personal_helmet_199
              .name());
      if (a_characteristic_helmets != null) {
        a_characteristic_helmets.logDetails();
      }
      // billingReady is overwritten on every successful query, true only when
      // a_personal_helmet_199 is owned; none of the other products affect it.
      activity.billingReady =
          (a_characteristic_helmets != null);

      if (activity.billingReady) {
        Logger.logWarning("We have a_characteristic_helmets");

        // The state is set to PURCHASED rather than read from the Purchase, so any entry the
        // inventory returns for this SKU counts as owned.
        activity.onPurchaseResponse(PurchaseState.PURCHASED,
            ProductId.a_personal_helmet_199.name());

        activity.updateButtonTiles();
      }

      // Do we have aplus2_199?
      Purchase aplus2 =
          inventory.getPurchase(ProductId.aplus2_199.name());
      // Same check, log, report and refresh pattern as the helmet, but without touching
      // billingReady; updateButtonTiles may run once per owned product, up to six times in one
      // query.
      final boolean isAplus2 = (aplus2 != null);

      if (aplus2 != null) {
        aplus2.logDetails();
      }
      if (isAplus2) {
        Logger.logWarning("We have aplus2_199");

        activity.onPurchaseResponse(PurchaseState.PURCHASED,
            ProductId.aplus2_199.name());

        activity.updateButtonTiles();
      }

      // Do we have aplus_199?
      Purchase aplus =
          inventory.getPurchase(ProductId.aplus_199.name());
      final boolean isAplus = (aplus != null);

      if (aplus != null) {
        aplus.logDetails();
      }
      if (isAplus) {
        Logger.logWarning("We have aplus_199");

        activity.onPurchaseResponse(PurchaseState.PURCHASED,
            ProductId.aplus_199.name());

        activity.updateButtonTiles();
      }

      // Do we have the b_helmet?

      Purchase b_helmet =
          inventory.getPurchase(ProductId.b_helmet.name());
      final boolean isBHelmet = (b_helmet != null);

      if (b_helmet != null) {
        b_helmet.logDetails();
      }
      if (isBHelmet) {
        Logger.logWarning("We have b_helmet");

        activity.onPurchaseResponse(PurchaseState.PURCHASED,
            ProductId.b_helmet.name());

        activity.updateButtonTiles();
      }
      // Do we have the b_plus?
      Purchase b_plus =
          inventory.getPurchase(ProductId.b_plus.name());
      final boolean isB_plus = (b_plus != null);

      if (b_plus != null) {
        b_plus.logDetails();
      }
      if (isB_plus) {
        Logger.logWarning("We have b_plus");

        activity.onPurchaseResponse(PurchaseState.PURCHASED,
            ProductId.b_plus.name());

        activity.updateButtonTiles();
      }

      // Do we have the b_remove_ad?
      Purchase b_remove_ad =
          inventory.getPurchase(ProductId.b_remove_ad.name());
      final boolean isRemove_ads = (b_remove_ad != null);

      if (b_remove_ad != null) {
        b_remove_ad.logDetails();
      }
      if (isRemove_ads) {
        Logger.logWarning("We have b_remove_ad");

        activity.onPurchaseResponse(PurchaseState.PURCHASED,
            ProductId.b_remove_ad.name());

        activity.updateButtonTiles();
      }

      // Consume the first owned coin pack, if any
      if (inventory
          .getPurchase(ProductId.a_coins_20000.name()) != null)
      {
        Purchase purchase =
            inventory.getPurchase(ProductId.a_coins_20000
                .name());
        purchase.logDetails();
        Logger.logWarning("We have a_coins_20000. Consuming it.");
        // Consumption runs asynchronously; the coins are credited and reported to the server only
        // once the consume listener gets the result.
        activity.billingHelper.consumeAsync(inventory
            .getPurchase(ProductId.a_coins_20000.name()),
            activity.consumeListener);
        return;
      }
      else if (inventory
          .getPurchase(ProductId.a_coins_50000.name()) != null)
      {
        Purchase purchase =
            inventory.getPurchase(ProductId.a_coins_50000
                .name());
        purchase.logDetails();
        Logger.logWarning("We have a_coins_50000. Consuming it.");
        activity.billingHelper.consumeAsync(inventory
            .getPurchase(ProductId.a_coins_50000.name()),
            activity.consumeListener);
        return;
      }
      else if (inventory
          .getPurchase(ProductId.a_coins_80000.name()) != null)
      {
        Purchase purchase =
            inventory.getPurchase(ProductId.a_coins_80000
                .name());
        purchase.logDetails();
        Logger.logWarning("We have a_coins_80000. Consuming it.");
        activity.billingHelper.consumeAsync(inventory
            .getPurchase(ProductId.a_coins_80000.name()),
            activity.consumeListener);
        return;
      }
      // Reached only when no coin pack is owned, since every consuming branch returns first.
      Logger.logWarning("Initial inventory query finished;");
    }
  }
}
