/*
 * Carries the arguments of DialogHelper.showSingleButtonDialog across runOnUiThread. On the UI
 * thread it calls showSingleButtonDialogNow, whose only button triggers the ActionCallback's
 * onConfirm.
 */
package com.evdeno.AUtility.ui;

final class ShowSingleButtonDialogRunnable implements Runnable {
	private DialogHelper owner;
	private final String title;
	private final String message;
	private final String buttonText;
	private final ActionCallback callback;

	ShowSingleButtonDialogRunnable(DialogHelper owner, final String pTitle,
			final String pMessage, final String pButtonText,
			final ActionCallback callback) {
		this.owner = owner;
		this.title = pTitle;
		this.message = pMessage;
		this.buttonText = pButtonText;
		this.callback = callback;
	}

	@Override
	public final void run() {
		owner.showSingleButtonDialogNow(title, message, buttonText, callback);
	}
}
