/*
 * Back button of the account-link screen; finishing the screen leads to onDestroy, which closes
 * the socket connection.
 */
package com.evdeno.ChineseDarkChess2;

import android.view.View;

final class FinishClickListener implements View.OnClickListener
{
	private ActivityInputIOS_Account activity;
	FinishClickListener(ActivityInputIOS_Account parent)
	{
		super();
		this.activity = parent;
	}
	
	@Override
	public final void onClick(View view) 
	{
		this.activity.activity.finish();
	}
	
}
