/*
 * Carries the arguments of DialogHelper.showCustomDialog across runOnUiThread. On the UI thread it
 * calls showCustomDialogNow with them unchanged. The positive text labels the button that triggers
 * onPositive, and the negative text labels the one that triggers onNegative.
 */
package com.evdeno.AUtility.ui;

final class ShowCustomDialogRunnable implements Runnable {
	private DialogHelper owner;
	private final String title;
	private final String message;
	private final String positiveText;
	private final String negativeText;
	private final YesNoCallback callback;

	ShowCustomDialogRunnable(DialogHelper owner, final String pTitle,
			final String pMessage, final String pPositiveText,
			final String pNegativeText, final YesNoCallback callback) {
		this.owner = owner;
		this.title = pTitle;
		this.message = pMessage;
		this.positiveText = pPositiveText;
		this.negativeText = pNegativeText;
		this.callback = callback;
	}

	@Override
	public final void run() {
		owner.showCustomDialogNow(title, message, positiveText, negativeText,
				callback);
	}
}
