/*
 * Re-enables the connect button on the UI thread after a failed link so the user can retry.
 */
package com.evdeno.ChineseDarkChess2;

final class EnableConnectButtonRunnable implements Runnable
{
	private CrossAccountResponseHandler parent;
	EnableConnectButtonRunnable(CrossAccountResponseHandler parent)
	{
		super();
		this.parent = parent;
	}

	@Override
	public final void run()
	{
		this.parent.activity.connectButton.setEnabled(true);
	}
}
