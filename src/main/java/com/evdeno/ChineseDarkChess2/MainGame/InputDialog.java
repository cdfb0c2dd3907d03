/*
 * Builds a single-line text input dialog. Its submit button hands the typed String to listener and
 * then hides the dialog, while its cancel button hides the dialog without reporting anything.
 * listener is assigned from outside, and while it is null, submitted text is dropped.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;
import com.evdeno.ChineseDarkChess2.R;
import com.evdeno.util.callback.Callback;

public final class InputDialog {
	
	public InputDialog(final GameScene chessGameScene) {
		this.activity = chessGameScene;
		this.dialog = new Dialog(this.activity.activity);
		this.dialog.setContentView(R.layout.input_dialog);
		this.dialog.setTitle("輸入訊息");
		final EditText editText = (EditText) this.dialog.findViewById(R.id.InputEditText);
		editText.setSingleLine(true);
		((Button) this.dialog.findViewById(R.id.SubmitButton)).setOnClickListener(new SubmitClickListener(this, editText));
		((Button) this.dialog.findViewById(R.id.CancelButton)).setOnClickListener(new DismissClickListener(this));
	}
	
	private GameScene activity;
	Dialog dialog;
	Callback listener;
}
