/*
 * Confirm-button listener for the input dialog: it reads the EditText's text at click time and
 * passes it to the callback's onInput, or does nothing when no callback was given.
 */
package com.evdeno.AUtility.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import com.evdeno.util.callback.InputCallback;

final class InputConfirmListener implements DialogInterface.OnClickListener {
	private final EditText input;
	private final InputCallback callback;

	InputConfirmListener(DialogHelper helper, final EditText pInput,
			final InputCallback pCallback) {
		this.input = pInput;
		this.callback = pCallback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// toString copies the editable contents as they are at the moment of the click.
		String text = input.getText().toString();
		if (this.callback != null) {
			this.callback.onInput(text);
		}
	}
}
