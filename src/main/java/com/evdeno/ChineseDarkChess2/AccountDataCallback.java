/*
 * Answers a yes/no prompt about a found account. Yes restores that AccountData in the given game
 * mode through chooseAccount. No asks the server for a new account over the activity's connection.
 */
package com.evdeno.ChineseDarkChess2;

import com.evdeno.AUtility.ui.YesNoCallback;
import com.evdeno.ChineseDarkChess2.Center.AccountData;
import com.evdeno.ChineseDarkChess2.MainGame.GameMode;

final class AccountDataCallback implements YesNoCallback {
	private final AccountData data;
	private final GameMode mode;
	private ActivityChineseDarkChess2 activity;

	AccountDataCallback(ActivityChineseDarkChess2 activity, AccountData data,
			GameMode mode) {
		this.activity = activity;
		this.data = data;
		this.mode = mode;
	}

	@Override
	public final void onPositive() {
		activity.chooseAccount(data, mode);
	}

	@Override
	public final void onNegative() {
		activity.createNewAccount(activity.connection);
	}
}
