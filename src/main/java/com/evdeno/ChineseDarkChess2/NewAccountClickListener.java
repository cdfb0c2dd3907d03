/*
 * Negative button of the account chooser dialog. It asks the server, over the main activity's
 * connection, to create a new account.
 */
package com.evdeno.ChineseDarkChess2;

import android.content.DialogInterface;

final class NewAccountClickListener implements DialogInterface.OnClickListener {
	private AccountChooserRunnable dialog;

	NewAccountClickListener(AccountChooserRunnable dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface id1, int id11) {
		dialog.handler.activity.createNewAccount(dialog.handler.activity.connection);
	}
}
