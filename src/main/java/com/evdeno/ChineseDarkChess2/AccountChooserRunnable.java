/*
 * Builds and shows a dialog listing the server's accounts by name, titled as a request to pick the
 * account to restore. A row tap goes to AccountChooserClickListener. MainServerResponseHandler
 * posts this with runOnUiThread so the dialog is built on the UI thread.
 */
package com.evdeno.ChineseDarkChess2;

import android.app.AlertDialog;

import com.evdeno.ChineseDarkChess2.Center.CenterBaseMessageA;
import com.evdeno.ChineseDarkChess2.MainGame.GameMode;

final class AccountChooserRunnable implements Runnable {
	private final CenterBaseMessageA accounts;
	private final GameMode mode;
	MainServerResponseHandler handler;

	AccountChooserRunnable(MainServerResponseHandler handler,
			CenterBaseMessageA records, GameMode gameMode) {
		this.handler = handler;
		this.accounts = records;
		this.mode = gameMode;
	}

	@Override
	public final void run() {
		String[] items = ActivityChineseDarkChess2.accountNames(accounts);
		AlertDialog.Builder resume_selection_builder = new AlertDialog.Builder(
				handler.activity);
		resume_selection_builder.setTitle("請選擇要還原的遊戲帳號");
		resume_selection_builder.setItems(items,
				new AccountChooserClickListener(this, accounts, mode));
		// The create-new-account button appears only when fewer than three accounts came back. For
		// example, two records show it and three do not.
		if (accounts.size() < 3)
			resume_selection_builder.setNegativeButton("建立新遊戲帳號",
					new NewAccountClickListener(this));
		resume_selection_builder.show();
	}
}
