/*
 * Positive-button listener for yes/no and custom dialogs; it calls the YesNoCallback's onPositive,
 * or does nothing when the callback is null.
 */
package com.evdeno.AUtility.ui;

import android.content.DialogInterface;

final class PositiveClickListener implements DialogInterface.OnClickListener {
	private final YesNoCallback callback;

	PositiveClickListener(DialogHelper owner, final YesNoCallback pCallback) {
		this.callback = pCallback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (this.callback != null) {
			this.callback.onPositive();
		}
	}
}
