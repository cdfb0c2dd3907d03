/*
 * Runs when the dialog's single button is pressed after a failed connection, and closes the
 * account-link screen.
 */
package com.evdeno.ChineseDarkChess2;

import com.evdeno.AUtility.ui.ActionCallback;

final class ConnectFailedCallback implements ActionCallback
{
	private ConnectServerRunnable parent;
	ConnectFailedCallback(ConnectServerRunnable parent)
	{
		super();
		this.parent = parent;
	}

	@Override
	public final void onConfirm()
	{
		this.parent.activity.activity.finish();
	}
}
