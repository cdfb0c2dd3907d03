/*
 * Reads replies on the account screen's socket. Only a custom-project message carrying a
 * cross-account response is acted on. A found account has its GID and password shown on the UI
 * thread; a failed lookup gives an error toast.
 */
package com.evdeno.ChineseDarkChess2;

import com.evdeno.AUtility.ui.DialogHelper;
import com.evdeno.ChineseDarkChess2.protocol.account.AccountAction;
import com.evdeno.ChineseDarkChess2.protocol.account.ResponseCrossAccountPacket;
import com.evdeno.socket.ConnectionListener;
import com.evdeno.socket.message.MessageType;

import java.io.DataInputStream;
import java.io.IOException;

final class AccountResponseReader implements ConnectionListener {

	final ActivityShowAndroidAccount account;

	AccountResponseReader(ActivityShowAndroidAccount account) {
		this.account = account;
	}

	@Override
	public final void onDisconnected() {
	}

	@Override
	public final void onDataReceived(DataInputStream dis) throws IOException {

		// Each message starts with an int message type. Custom-project messages follow it with a
		// one-byte account action.
		MessageType messageType = MessageType.fromOrdinal(dis.readInt());

		if (messageType == MessageType.CustomProject) {
			AccountAction gameAction = AccountAction.fromOrdinal(dis.readByte());

			if (gameAction == AccountAction.ResponseCrossAccount) {
				ResponseCrossAccountPacket gameInfo = new ResponseCrossAccountPacket();
				// The packet reads its own fields from the stream, including the notFound flag
				// checked next.
				gameInfo.readFrom(dis);

				// notFound decides the branch: false shows the details through AccountInfoUpdater,
				// true shows the QueryFail toast.
				if (gameInfo.notFound == false) {
					account.activity.runOnUiThread(new AccountInfoUpdater(this,
							gameInfo));
				} else {
					new DialogHelper(account.activity)
							.showLongToast("Error:QueryFail");
				}
			}
		}
	}
}
