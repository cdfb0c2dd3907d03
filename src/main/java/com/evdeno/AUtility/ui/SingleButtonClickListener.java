/*
 * Listener for the single-button dialog; it calls the ActionCallback's onConfirm, or does nothing
 * when the callback is null.
 */
package com.evdeno.AUtility.ui;

import android.content.DialogInterface;

final class SingleButtonClickListener implements DialogInterface.OnClickListener {
	private final ActionCallback callback;

	SingleButtonClickListener(DialogHelper owner,
			final ActionCallback pCallback) {
		this.callback = pCallback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (this.callback != null) {
			this.callback.onConfirm();
		}
	}
}
