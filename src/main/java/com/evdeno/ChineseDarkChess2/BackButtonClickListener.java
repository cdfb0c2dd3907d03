/*
 * Closes the Android account screen when its back button is clicked, by finishing the activity
 * that the screen holds.
 */
package com.evdeno.ChineseDarkChess2;

import android.view.View;

final class BackButtonClickListener implements View.OnClickListener {

	/*
	 * Constructors
	 */
	BackButtonClickListener(ActivityShowAndroidAccount account) {
		this.account = account;
	}

	/*
	 * Methods
	 */
	@Override
	public final void onClick(View v) {
		account.activity.finish();
	}

	/*
	 * Fields
	 */
	private ActivityShowAndroidAccount account;
}
