/*
 * Cancel-button listener for the input dialog; it calls the InputCallback's onCancel, or does
 * nothing when no callback was given.
 */
package com.evdeno.AUtility.ui;

import android.content.DialogInterface;

import com.evdeno.util.callback.InputCallback;

final class CancelClickListener implements DialogInterface.OnClickListener {
	private final InputCallback callback;

	CancelClickListener(DialogHelper owner, final InputCallback pCallback) {
		this.callback = pCallback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (this.callback != null) {
			this.callback.onCancel();
		}
	}
}
