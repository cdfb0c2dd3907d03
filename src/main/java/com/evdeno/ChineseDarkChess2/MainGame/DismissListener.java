/*
 * Negative-button handler for the friend room list that only dismisses the dialog. The
 * RoomListDialog argument is not kept.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener
{

	DismissListener(RoomListDialog roomListDialog)
	{
		//do nothing
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
