/*
 * Saves the account name the user taps in the picker dialog as the user's Gmail preference. The
 * row index selects from the same array the dialog shows, and only the Gmail field is passed to
 * the save call.
 */
package com.evdeno.ChineseDarkChess2;

import android.content.DialogInterface;

import com.evdeno.ChineseDarkChess2.Store.PreferencesUser;

final class AccountPickItemListener implements DialogInterface.OnClickListener {
	private final String[] items;
	private final PreferencesUser user;

	AccountPickItemListener(AccountPickerRunnable owner, String[] items,
			PreferencesUser user) {
		this.items = items;
		this.user = user;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 取得使用者選擇的帳號名稱，並儲存到偏好設定。
		String selectedMail = items[which];
		user.Gmail = selectedMail;
		user.saveOneFieldToPreferences("Gmail");
	}
}
