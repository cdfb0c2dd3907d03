/*
 * Confirm action of the dialog shown when the account screen cannot reach the host. It finishes
 * that screen's activity.
 */
package com.evdeno.ChineseDarkChess2;

import com.evdeno.AUtility.ui.ActionCallback;

final class ConnectErrorExitListener implements ActionCallback {

	/*
	 * Constructors
	 */
	ConnectErrorExitListener(AccountConnectRunnable owner) {
		this.owner = owner;
	}

	/*
	 * Methods
	 */
	@Override
	public final void onConfirm() {
		owner.activity.activity.finish();
	}

	/*
	 * Fields
	 */
	private AccountConnectRunnable owner;
}
