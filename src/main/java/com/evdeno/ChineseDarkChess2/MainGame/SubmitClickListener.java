/*
 * Submit handler for InputDialog: passes the field's current text to the owner's listener, if one
 * is set, and then hides the dialog.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import android.view.View;
import android.widget.EditText;

final class SubmitClickListener implements View.OnClickListener {
	
	SubmitClickListener(final InputDialog owner, final EditText editText) {
		this.owner = owner;
		this.editText = editText;
	}
	
	@Override
	public final void onClick(final View v) {
		if (owner.listener != null) {
			final String text = editText.getText().toString();
			owner.listener.onResult(text);
		}
		// The dialog hides even when no listener is set, and the text stays in the field for the
		// next showing.
		owner.dialog.hide();
	}
	
	private InputDialog owner;
	private final EditText editText;
}
