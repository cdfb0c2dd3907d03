/*
 * Carries the arguments of DialogHelper.showInputDialogWithButtons across runOnUiThread, then
 * builds the dialog on the UI thread through showInputDialogNow.
 */
package com.evdeno.AUtility.ui;

import com.evdeno.util.callback.InputCallback;

final class ShowInputDialogRunnable implements Runnable {
	private DialogHelper owner;
	private final boolean singleLine;
	private final String title;
	private final String message;
	private final String defaultText;
	private final String positiveText;
	private final String negativeText;
	private final int maxLength;
	private final InputCallback callback;

	ShowInputDialogRunnable(DialogHelper owner, final boolean pSingleLine,
			final String pTitle, final String pMessage,
			final String pDefaultText, final String pPositiveText,
			final String pNegativeText, final int pMaxLength,
			final InputCallback callback) {
		this.owner = owner;
		this.singleLine = pSingleLine;
		this.title = pTitle;
		this.message = pMessage;
		this.defaultText = pDefaultText;
		this.positiveText = pPositiveText;
		this.negativeText = pNegativeText;
		this.maxLength = pMaxLength;
		this.callback = callback;
	}

	@Override
	public final void run() {
		// A maxLength of zero or less adds no length filter, and a singleLine of false leaves the
		// EditText at its default. The positive button reports the text, and the negative button
		// reports a cancel.
		owner.showInputDialogNow(singleLine, title, message, defaultText,
				positiveText, negativeText, maxLength, callback);
	}
}
