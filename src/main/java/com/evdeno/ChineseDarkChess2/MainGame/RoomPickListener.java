/*
 * Click handler for the friend room list. The index is the tapped row, looked up in the same
 * FriendList that built the rows, and the padded id is written into the panel's code text.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import android.content.DialogInterface;

import com.evdeno.ChineseDarkChess2.storage.FriendEntry;
import com.evdeno.ChineseDarkChess2.storage.FriendList;
import com.evdeno.ChineseDarkChess2.protocol.Util;

final class RoomPickListener implements DialogInterface.OnClickListener
{

	private RoomListDialog dialog;
	private final FriendList rooms;

	RoomPickListener(RoomListDialog d2, FriendList friends)
	{
		dialog = d2;
		rooms = friends;
	}

	@Override
	public final void onClick(DialogInterface dia, int index)
	{
		FriendEntry current = (FriendEntry) rooms.get(index);
		String num = "" + current.privateId;
		// Padding to width 9 matches the row text and meets JoinRoomButton's 9-character minimum.
		num = Util.padLeft(num, 9);
		dialog.icon.panel.codeText.setText(num);
	}
}
