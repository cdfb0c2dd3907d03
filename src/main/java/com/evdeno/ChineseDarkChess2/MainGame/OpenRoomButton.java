/*
 * Open button. On touch-down it checks the server connection and that the user's PrivateID is not
 * 0. Then, if no request is in progress, it marks the panel busy and sends AskAllowOpenRoom. Busy
 * is checked last, so the two error dialogs still appear while a request is running.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.ChineseDarkChess2.protocol.Util;
import com.evdeno.net.ConnectMode;
import com.evdeno.net.packet.CommandType;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class OpenRoomButton extends Sprite
{

	private PrivateRoomDialog panel;

	OpenRoomButton(PrivateRoomDialog panel, float x, float y, TextureRegion textureRegion)
	{
		super(347, y, textureRegion);
		this.panel = panel;
	}

	@Override
	public final boolean onAreaTouched(TouchEvent event, float x, float y)
	{
		if (event.getAction() == TouchEvent.ACTION_DOWN)
		{
			boolean connected = panel.gameContext.boardController.messenger.connected;
			if (!connected)
			{
				String s1 = "無法開啟私人房!";
				String s2 = "主機連線失敗!";
				String s3 = "了解";
				panel.gameContext.dialogs.showSingleButtonDialog(s1, s2, s3, null);
			}
			else
			{
				// A PrivateID of 0 means there is no room number to open, so an error dialog is
				// shown instead.
				if (panel.gameContext.userPrefs.PrivateID == 0)
				{
					String s1 = "無法開啟私人房!";
					String s2 = "PrivateID為0,無法開啟私人房!";
					String s3 = "了解";
					panel.gameContext.dialogs.showSingleButtonDialog(s1, s2, s3, null);
				}
				else
				{
					if (!panel.busy)
					{
						panel.busy = true;
						// While opening, enterLine is shown and the join button is hidden,
						// mirroring what JoinRoomButton does with openLine.
						panel.enterLine.setVisible(true);
						panel.showStatus(NetMessage.AskAllowOpenRoom);
						Util.setShapeVisible(panel.joinButton, false);
						// The mode is reset to ConnectMode.None and a 500 ms Util.sleep runs
						// before the AskAllowOpenRoom command is sent.
						panel.gameContext.boardController.messenger.netClient.setMode(ConnectMode.None);
						Util.sleep(500L);
						panel.gameContext.boardController.messenger.netClient.sendCommand(CommandType.AskAllowOpenRoom);
						setColor(0.7F, 0.7F, 0.7F);
					}
				}
			}
		}
		return true;
	}
}
