/*
 * Runnable posted to the UI thread. It lists the saved friend rooms in an AlertDialog, ordered by
 * queryByConnectTimes. Picking a row hands the same FriendList to RoomPickListener, so the row
 * index maps back to its entry. The cancel button only dismisses the dialog.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import android.app.AlertDialog;

import com.evdeno.ChineseDarkChess2.storage.FriendEntry;
import com.evdeno.ChineseDarkChess2.storage.FriendList;
import com.evdeno.ChineseDarkChess2.storage.FriendListTable;
import com.evdeno.ChineseDarkChess2.protocol.Util;

final class RoomListDialog implements Runnable
{

	FriendRoomListIcon icon;

	RoomListDialog(FriendRoomListIcon friendRoomListIcon)
	{
		icon = friendRoomListIcon;
	}

	@Override
	public final void run()
	{
		FriendList friends = new FriendListTable(icon.panel.gameContext.activity).queryByConnectTimes();
		// One title per stored friend, in query order; an empty list gives a dialog with no rows.
		String[] titles = new String[friends.size()];
		for (int i = 0; i < titles.length; i++)
		{
			FriendEntry current = (FriendEntry) friends.get(i);
			String suffix = "";
			if (current.name != null)
			{
				suffix = " : " + current.name;
			}
			// Each row is the id padded to width 9, followed by " : " and the name when one is
			// stored; for example, id 123456789 with name A gives "123456789 : A".
			String t4 = Util.padLeft("" + current.privateId, 9);
			titles[i] = t4 + suffix;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(icon.panel.gameContext.activity);
		builder.setTitle("請選擇好友私人房號碼");
		builder.setItems(titles, new RoomPickListener(this, friends));
		builder.setNegativeButton("取消", new DismissListener(this));
		builder.show();
	}
}
