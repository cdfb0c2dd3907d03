/*
 * Join button. On touch-down, when no request is in progress, it checks the server connection and
 * the typed code. It then saves the code as a friend room and asks the server to enter that room.
 * Each failed check shows a single-button dialog and leaves the panel unchanged. A code that
 * passes sets panel.busy, and while that flag stays set the radios, the label areas and this
 * button ignore touches.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.ChineseDarkChess2.storage.FriendEntry;
import com.evdeno.ChineseDarkChess2.storage.FriendListTable;
import com.evdeno.ChineseDarkChess2.protocol.Util;
import com.evdeno.net.ConnectMode;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class JoinRoomButton extends Sprite
{

	private PrivateRoomDialog panel;

	JoinRoomButton(PrivateRoomDialog panel, float x, float y, TextureRegion textureRegion)
	{
		super(347, y, textureRegion);
		this.panel = panel;
	}

	@Override
	public final boolean onAreaTouched(TouchEvent event, float x, float y)
	{
		if (event.getAction() == TouchEvent.ACTION_DOWN)
		{
			if (!panel.busy)
			{
				boolean connected = panel.gameContext.boardController.messenger.connected;
				if (!connected)
				{
					String s1 = "無法進入私人房!";
					String s2 = "主機連線失敗!";
					String s3 = "了解";
					panel.gameContext.dialogs.showSingleButtonDialog(s1, s2, s3, null);
				}
				else
				{
					String text = panel.codeText.getText();

					if (Util.isEmpty(text))
					{
						String s1 = "無法進入私人房!";
						String s2 = "代碼不可為空白";
						String s3 = "了解";
						panel.gameContext.dialogs.showSingleButtonDialog(s1, s2, s3, null);
					}
					else if (text.length() < 9)
					{
						String s1 = "無法進入私人房!";
						String s2 = "代碼不可少於9碼";
						String s3 = "了解";
						panel.gameContext.dialogs.showSingleButtonDialog(s1, s2, s3, null);
					}
					else
					{
						// Busy is set before the pause and the request, so touches handled
						// afterwards ignore the radios, the areas and this button.
						panel.busy = true;
						// While joining, openLine is shown and the open button is hidden.
						panel.openLine.setVisible(true);
						panel.showStatus(NetMessage.AskEntryRoom);
						Util.setShapeVisible(panel.openButton, false);
						String s0 = panel.codeText.getText();
						FriendListTable table = new FriendListTable(panel.gameContext.activity);
						FriendEntry f = new FriendEntry();
						// The stored id is the code parsed by Util.toInt, with 0 as the fallback
						// argument.
						f.privateId = Util.toInt(s0, 0);
						table.saveFriend(f);

						// The client mode is set to ConnectMode.None and Util.sleep(500L) runs
						// before askEntryRoom sends the code, so the request goes out after the
						// mode change.
						panel.gameContext.boardController.messenger.netClient.setMode(ConnectMode.None);
						Util.sleep(500L);
						panel.gameContext.boardController.messenger.netClient.askEntryRoom(s0);
						// The button is greyed to show that the request is pending.
						setColor(0.7F, 0.7F, 0.7F);
					}
				}
			}
		}
		return true;
	}
}
