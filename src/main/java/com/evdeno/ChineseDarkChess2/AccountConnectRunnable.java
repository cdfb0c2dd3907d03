/*
 * Connects the account screen's socket to the current status host within Config.CONNECT_TIMEOUT.
 * On success it sends a cross-account query for the stored Gmail, and AccountResponseReader
 * handles the reply. On failure it shows an error dialog whose single button closes the screen
 * through ConnectErrorExitListener.
 */
package com.evdeno.ChineseDarkChess2;

import com.evdeno.AUtility.ui.DialogHelper;
import com.evdeno.ChineseDarkChess2.MainGame.ServerConfig;
import com.evdeno.ChineseDarkChess2.protocol.account.AskCrossAccountPacket;
import com.evdeno.util.config.Config;
import com.evdeno.util.type.Platform;

final class AccountConnectRunnable implements Runnable {

	/*
	 * Constructors
	 */
	AccountConnectRunnable(ActivityShowAndroidAccount activity) {
		this.activity = activity;
	}

	/*
	 * Methods
	 */
	@Override
	public final void run() {
		// The outcome is kept on the screen in connected as well as being used right here.
		activity.connected = activity.connection.connect(
				ServerConfig.getCurrentHost(), ServerConfig.statusPort, Config.CONNECT_TIMEOUT);
		if (!activity.connected) {
			new DialogHelper(activity.activity).showSingleButtonDialog("錯誤",
					"連線主機失敗", "退出", new ConnectErrorExitListener(this));
		} else {
			AskCrossAccountPacket gameInfo = new AskCrossAccountPacket();
			gameInfo.account = activity.userPreferences.Gmail;
			// The platform travels as the Android enum ordinal narrowed to one byte.
			gameInfo.platform = (byte) Platform.Android.ordinal();
			activity.sendRequest(activity.connection, gameInfo);
		}
	}

	/*
	 * Fields
	 */
	ActivityShowAndroidAccount activity;
}
