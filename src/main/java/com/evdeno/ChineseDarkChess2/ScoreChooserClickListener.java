/*
 * Handles a tap on one row of the score chooser dialog. The row index picks the matching
 * vwAccountScoreData, which goes to the activity's prompted account apply with the stored mode.
 */
package com.evdeno.ChineseDarkChess2;

import android.content.DialogInterface;

import com.evdeno.ChineseDarkChess2.Center.CenterBaseMessageB;
import com.evdeno.ChineseDarkChess2.Center.vwAccountScoreData;
import com.evdeno.ChineseDarkChess2.MainGame.GameMode;

final class ScoreChooserClickListener implements DialogInterface.OnClickListener {
	private ScoreChooserRunnable dialog;
	private final CenterBaseMessageB scores;
	private final GameMode mode;

	ScoreChooserClickListener(ScoreChooserRunnable dialog,
			CenterBaseMessageB records, GameMode gameMode) {
		this.dialog = dialog;
		this.scores = records;
		this.mode = gameMode;
	}

	@Override
	public final void onClick(DialogInterface dia_gid_confirm, int which) {
		// false is passed here, while the single-record path in MainServerResponseHandler passes
		// true for the same call.
		dialog.handler.activity.applyOnlineAccountWithPrompt(
				(vwAccountScoreData) scores.get(which), mode, false);
	}
}
