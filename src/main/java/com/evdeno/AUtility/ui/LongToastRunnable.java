/*
 * Runnable that shows a long toast with the owning DialogHelper's activity; DialogHelper posts it
 * through runOnUiThread.
 */
package com.evdeno.AUtility.ui;

import android.widget.Toast;

final class LongToastRunnable implements Runnable {
	private DialogHelper owner;
	private final String message;

	LongToastRunnable(DialogHelper helper, final String pMessage) {
		this.owner = helper;
		this.message = pMessage;
	}

	@Override
	public final void run() {
		Toast.makeText(owner.activity, this.message, Toast.LENGTH_LONG).show();
	}
}
