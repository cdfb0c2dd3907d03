/*
 * Background task that connects the link screen to the status server. Once connected, it asks
 * whether this Gmail account already has a linked iOS account.
 */
package com.evdeno.ChineseDarkChess2;

import com.evdeno.AUtility.ui.DialogHelper;
import com.evdeno.ChineseDarkChess2.protocol.account.AskCrossAccountPacket;
import com.evdeno.util.config.Config;
import com.evdeno.util.type.Platform;

final class ConnectServerRunnable implements Runnable
{
	ActivityInputIOS_Account activity;
	ConnectServerRunnable(ActivityInputIOS_Account activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public final void run()
	{
		// Waits up to CONNECT_TIMEOUT; the result gates every later sendRequest.
		this.activity.connected = this.activity.connection.connect(com.evdeno.ChineseDarkChess2.MainGame.ServerConfig.getCurrentHost(), com.evdeno.ChineseDarkChess2.MainGame.ServerConfig.statusPort, Config.CONNECT_TIMEOUT);
		
		if (!this.activity.connected) 
		{
			DialogHelper dh = new DialogHelper(this.activity.activity);
			dh.showSingleButtonDialog("錯誤","連線主機失敗", "退出", new ConnectFailedCallback(this));
		} 
		else if (!this.activity.ebPreferences.IsConnectCrossAccount) 
		{
			// Skipped when the screen is already linked. CrossAccountResponseHandler handles the
			// reply and posts ShowCrossAccountRunnable.
			AskCrossAccountPacket packet = new AskCrossAccountPacket();
			packet.account = this.activity.userPreferences.Gmail;
			packet.platform = (byte) Platform.Android.ordinal();
			this.activity.sendRequest(this.activity.connection,packet);
		}
	}
}
