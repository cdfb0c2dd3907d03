/*
 * Routes a button click to CountdownDialog.sendTypedReply, which sends the field's text and then
 * clears the field.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
	
	ConfirmClickListener(CountdownDialog owner) {
		this.dialog = owner;
	}
	
	@Override
	public final void onClick(View view) {
		this.dialog.sendTypedReply();
	}
	
	private CountdownDialog dialog;
}
