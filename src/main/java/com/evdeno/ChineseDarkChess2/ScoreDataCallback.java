/*
 * Answers a yes/no prompt about a found score record. Yes applies that online account in the given
 * game mode, and no asks the server for a new account over the activity's connection.
 */
package com.evdeno.ChineseDarkChess2;

import com.evdeno.AUtility.ui.YesNoCallback;
import com.evdeno.ChineseDarkChess2.Center.vwAccountScoreData;
import com.evdeno.ChineseDarkChess2.MainGame.GameMode;

final class ScoreDataCallback implements YesNoCallback {
	private final vwAccountScoreData data;
	private final GameMode mode;
	private ActivityChineseDarkChess2 activity;

	ScoreDataCallback(ActivityChineseDarkChess2 activity,
			vwAccountScoreData data, GameMode mode) {
		this.activity = activity;
		this.data = data;
		this.mode = mode;
	}

	@Override
	public final void onPositive() {
		activity.applyOnlineAccount(data, mode);
	}

	@Override
	public final void onNegative() {
		activity.createNewAccount(activity.connection);
	}
}
