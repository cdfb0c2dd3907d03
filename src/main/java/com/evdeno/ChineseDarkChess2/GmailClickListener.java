/*
 * Handles the Gmail button on the settings screen. With a network, it either picks up the Google
 * account or, once one is stored, opens the iOS link screen.
 */
package com.evdeno.ChineseDarkChess2;

import android.content.Intent;
import android.view.View;

import com.evdeno.AUtility.ui.DialogHelper;
import com.evdeno.ChineseDarkChess2.Store.PreferencesUser;
import com.evdeno.ChineseDarkChess2.protocol.Util;

final class GmailClickListener implements View.OnClickListener
{
	private ActivitySettings activity;
	GmailClickListener(ActivitySettings activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View paramView) 
	{
		if (!Util.isNetworkAvailable(this.activity.activity))
		{
			new DialogHelper(this.activity.activity).showLongToast("沒有網際網路,無法連線主機!");
		}
		else
		{
			PreferencesUser up = PreferencesUser.getLoadInstance(this.activity.activity);
			// A press with no stored Gmail only stores or picks one; a later press reaches the
			// link screen.
			if (Util.isEmpty(up.Gmail))
			{
				this.activity.loadGmailAccounts();
			}
			else
			{
				Intent intent = new Intent();
				intent.setClass(this.activity.activity, ActivityInputIOS_Account.class);
				this.activity.activity.startActivity(intent);
			}
		}
	}
}
