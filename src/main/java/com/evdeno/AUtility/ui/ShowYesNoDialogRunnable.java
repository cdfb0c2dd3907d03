/*
 * Posted by DialogHelper.showYesNoDialog, this shows the custom two-button dialog on the UI
 * thread. It uses fixed labels: 是 on the positive button and 否 on the negative one.
 */
package com.evdeno.AUtility.ui;

final class ShowYesNoDialogRunnable implements Runnable {
	private DialogHelper owner;
	private final String title;
	private final String message;
	private final YesNoCallback callback;

	ShowYesNoDialogRunnable(DialogHelper owner, final String pTitle,
			final String pMessage, final YesNoCallback callback) {
		this.owner = owner;
		this.title = pTitle;
		this.message = pMessage;
		this.callback = callback;
	}

	@Override
	public final void run() {
		owner.showCustomDialogNow(title, message, "是", "否", callback);
	}
}
