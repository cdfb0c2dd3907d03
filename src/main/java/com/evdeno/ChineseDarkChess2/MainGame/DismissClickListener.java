/*
 * Cancel handler for InputDialog: hides the dialog without calling its listener.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	
	DismissClickListener(InputDialog inputDialog) {
		this.owner = inputDialog;
	}
	
	@Override
	public final void onClick(View view) {
		this.owner.dialog.hide();
	}
	
	private InputDialog    owner;
}
