/*
 * Negative-button listener for yes/no and custom dialogs; it calls the YesNoCallback's onNegative,
 * or does nothing when the callback is null.
 */
package com.evdeno.AUtility.ui;

import android.content.DialogInterface;

final class NegativeClickListener implements DialogInterface.OnClickListener {
	private final YesNoCallback callback;

	NegativeClickListener(DialogHelper owner, final YesNoCallback pCallback) {
		this.callback = pCallback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (this.callback != null) {
			this.callback.onNegative();
		}
	}
}
