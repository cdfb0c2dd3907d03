/*
 * Builds a link request from the GID and second field and sends it when the connect button is
 * pressed.
 */
package com.evdeno.ChineseDarkChess2;

import android.view.View;

import com.evdeno.ChineseDarkChess2.protocol.Util;
import com.evdeno.ChineseDarkChess2.protocol.account.AskConnectCrossAccountPacket;
import com.evdeno.util.type.Platform;

final class ConnectAccountClickListener implements View.OnClickListener
{
	private ActivityInputIOS_Account activity;
	ConnectAccountClickListener(ActivityInputIOS_Account activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) 
	{
		// The button stays disabled until the reply arrives: a failed reply re-enables it through
		// EnableConnectButtonRunnable, and a successful one leaves it off.
		this.activity.connectButton.setEnabled(false);
		AskConnectCrossAccountPacket packet = new AskConnectCrossAccountPacket();
		// The target platform (iOS) and the requesting platform (Android) are each sent as an
		// ordinal byte.
		packet.targetPlatform = (byte)Platform.iOS.ordinal();
		packet.gid = Util.toLong(this.activity.gidInput.getText(), 0);
		packet.password = Util.toInt(this.activity.secondaryInput.getText(), 0);
		// The account is the stored Gmail, which GmailClickListener requires before this screen
		// opens.
		packet.account = this.activity.userPreferences.Gmail;
		packet.platform = (byte)Platform.Android.ordinal();
		this.activity.sendRequest(this.activity.connection, packet);
	}
}
