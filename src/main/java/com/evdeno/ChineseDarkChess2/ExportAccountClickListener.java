/*
 * Decides what the export-account button on the settings screen does. With no network it warns;
 * with no stored Gmail it loads device accounts to pick from. Only a nonzero online account id
 * that is not linked to iOS opens the Android account screen.
 */
package com.evdeno.ChineseDarkChess2;

import android.content.Intent;
import android.view.View;

import com.evdeno.AUtility.ui.DialogHelper;
import com.evdeno.ChineseDarkChess2.Store.PreferencesEB;
import com.evdeno.ChineseDarkChess2.Store.PreferencesUser;
import com.evdeno.ChineseDarkChess2.protocol.Util;

final class ExportAccountClickListener implements View.OnClickListener {

	/*
	 * Constructors
	 */
	ExportAccountClickListener(ActivitySettings settings) {
		this.settings = settings;
	}

	/*
	 * Methods
	 */
	@Override
	public final void onClick(View v) {

		if (!Util.isNetworkAvailable(settings.activity)) {
			new DialogHelper(settings.activity).showLongToast("沒有網際網路,無法連線主機!");
			return;
		}
		PreferencesEB onlineAccountPrefs = PreferencesEB
				.getLoadInstance(settings.activity);
		// The Gmail check runs before the account checks, so an account is picked first even when
		// the id is 0.
		if (Util.isEmpty(PreferencesUser.getLoadInstance(settings.activity).Gmail)) {
			settings.loadGmailAccounts();
		} else if (onlineAccountPrefs._AccountID == 0) {
			new DialogHelper(settings.activity).showLongToast("新帳號,無法匯出!");
		} else if (onlineAccountPrefs.IsConnectCrossAccount) {
			new DialogHelper(settings.activity).showLongToast("已連結iOS帳戶,無法再匯出!");
		} else {
			Intent intent = new Intent(settings.activity,
					ActivityShowAndroidAccount.class);
			settings.activity.startActivity(intent);
		}
	}

	/*
	 * Fields
	 */
	private ActivitySettings settings;
}
