/*
 * Builds and shows a dialog listing the server's score records as labels, titled as a request to
 * pick the account to restore. A row tap goes to ScoreChooserClickListener.
 * MainServerResponseHandler posts this with runOnUiThread.
 */
package com.evdeno.ChineseDarkChess2;

import android.app.AlertDialog;

import com.evdeno.ChineseDarkChess2.Center.CenterBaseMessageB;
import com.evdeno.ChineseDarkChess2.MainGame.GameMode;

final class ScoreChooserRunnable implements Runnable {
	private final CenterBaseMessageB scores;
	private final GameMode mode;
	MainServerResponseHandler handler;

	ScoreChooserRunnable(MainServerResponseHandler handler,
			CenterBaseMessageB records, GameMode gameMode) {
		this.handler = handler;
		this.scores = records;
		this.mode = gameMode;
	}

	@Override
	public final void run() {

		String[] items = ActivityChineseDarkChess2.accountScoreLabels(scores);

		AlertDialog.Builder resume_selection_builder = new AlertDialog.Builder(
				handler.activity);
		resume_selection_builder.setTitle("請選擇要還原的遊戲帳號");
		resume_selection_builder.setItems(items,
				new ScoreChooserClickListener(this, scores, mode));
		// The create-new-account button appears only with fewer than three records. For example,
		// one or two show it, and three or more do not.
		if (scores.size() < 3)
			resume_selection_builder.setNegativeButton("建立新遊戲帳號",
					new NewScoreAccountClickListener(this));
		resume_selection_builder.show();
	}
}
