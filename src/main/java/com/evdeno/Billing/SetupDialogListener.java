/*
 * Dialog callback that, on confirm, finishes the activity reached through the SetupListener's
 * PurchaseManager.
 */
package com.evdeno.Billing;

import com.evdeno.AUtility.ui.ActionCallback;

final class SetupDialogListener implements ActionCallback {
  private SetupListener setup;

  SetupDialogListener(final SetupListener setul) {
    this.setup = setul;
  }

  @Override
  public final void onConfirm() {
    this.setup.activity.activity.finish();
  }
}
