/*
 * Shows a dialog, titled with the select_account string, that lists the given account names. The
 * tapped name is stored by AccountPickItemListener. The settings activity is the dialog's context,
 * so this runs where dialogs may be shown.
 */
package com.evdeno.ChineseDarkChess2;

import android.app.AlertDialog;

import com.evdeno.ChineseDarkChess2.Store.PreferencesUser;

final class AccountPickerRunnable implements Runnable {

	AccountPickerRunnable(ActivitySettings settings, String[] items,
			PreferencesUser user) {
		this.settings = settings;
		this.items = items;
		this.user = user;
	}

	@Override
	public final void run() {

		AlertDialog.Builder builder = new AlertDialog.Builder(settings.activity);

		builder.setTitle(settings.getString(R.string.select_account));
		builder.setItems(items, new AccountPickItemListener(this, items, user));
		builder.show();
	}

	private final String[] items;
	private final PreferencesUser user;
	private ActivitySettings settings;
}
