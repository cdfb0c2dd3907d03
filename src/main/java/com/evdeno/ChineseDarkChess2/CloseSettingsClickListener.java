/*
 * Close button of the settings screen; finishing the activity triggers its onPause, which saves
 * the chosen options.
 */
package com.evdeno.ChineseDarkChess2;

import android.view.View;

final class CloseSettingsClickListener implements View.OnClickListener
{
	private ActivitySettings activity;
	CloseSettingsClickListener(ActivitySettings activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View paramView) 
	{
		this.activity.finish();
	}
}
