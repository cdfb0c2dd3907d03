/*
 * Handles a tap on one row of the account chooser dialog. The row index picks the matching
 * AccountData from the server's records, and that record goes to the activity's prompted account
 * choice with the stored game mode.
 */
package com.evdeno.ChineseDarkChess2;

import android.content.DialogInterface;

import com.evdeno.ChineseDarkChess2.Center.CenterBaseMessageA;
import com.evdeno.ChineseDarkChess2.Center.AccountData;
import com.evdeno.ChineseDarkChess2.MainGame.GameMode;

final class AccountChooserClickListener implements DialogInterface.OnClickListener {
	private AccountChooserRunnable dialog;
	private final CenterBaseMessageA accounts;
	private final GameMode mode;

	AccountChooserClickListener(AccountChooserRunnable dialog,
			CenterBaseMessageA records, GameMode gameMode) {
		this.dialog = dialog;
		this.accounts = records;
		this.mode = gameMode;
	}

	@Override
	public final void onClick(DialogInterface dia_gid_confirm, int which) {

		// false is passed here, while the single-record path in MainServerResponseHandler passes
		// true for the same call.
		dialog.handler.activity.chooseAccountWithPrompt(
				(AccountData) accounts.get(which), mode, false);
	}
}
