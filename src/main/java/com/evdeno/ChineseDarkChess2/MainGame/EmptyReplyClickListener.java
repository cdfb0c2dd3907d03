/*
 * Routes a button click to CountdownDialog.sendEmptyReply, which answers with an empty string and
 * leaves the typed text in the field.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import android.view.View;

final class EmptyReplyClickListener implements View.OnClickListener {
	
	EmptyReplyClickListener(CountdownDialog owner) {
		this.dialog = owner;
	}
	
	@Override
	public final void onClick(View view) {
		this.dialog.sendEmptyReply();
	}
	
	private CountdownDialog dialog;
}
