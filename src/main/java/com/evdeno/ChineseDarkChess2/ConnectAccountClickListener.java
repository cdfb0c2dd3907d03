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
		// The button is disabled until a reply arrives. It is re-enabled only on failure and stays
		// off after success.
		this.activity.connectButton.setEnabled(false);
		AskConnectCrossAccountPacket packet = new AskConnectCrossAccountPacket();
		// mode carries the target platform (iOS) and kind carries the requesting platform
		// (Android), each sent as an ordinal byte.
		packet.mode = (byte)Platform.iOS.ordinal();
		packet.accountId = Util.toLong(this.activity.gidInput.getText(), 0);
		packet.serverId = Util.toInt(this.activity.secondaryInput.getText(), 0);
		packet.account = this.activity.userPreferences.Gmail;
		packet.kind = (byte)Platform.Android.ordinal();
		this.activity.sendRequest(this.activity.connection, packet);
	}
}
