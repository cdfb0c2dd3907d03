/*
 * Writes the GID and password from a found cross-account response into the account screen's two
 * text views. AccountResponseReader posts it to the UI thread, where view changes must happen.
 */
package com.evdeno.ChineseDarkChess2;

import com.evdeno.ChineseDarkChess2.protocol.account.ResponseCrossAccountPacket;

final class AccountInfoUpdater implements Runnable {
	private final ResponseCrossAccountPacket gameInfo;
	private AccountResponseReader owner;

	AccountInfoUpdater(AccountResponseReader owner,
			ResponseCrossAccountPacket gameInfo) {
		this.owner = owner;
		this.gameInfo = gameInfo;
	}

	@Override
	public final void run() {
		owner.account.gmailText.setText("Android GID:" + gameInfo.gid);
		owner.account.pidText.setText("Password:" + gameInfo.password);
	}
}
