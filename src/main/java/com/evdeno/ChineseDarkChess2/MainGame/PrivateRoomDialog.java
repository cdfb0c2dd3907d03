/*
 * Builds and drives the private-room panel. The constructor creates every sprite, label and touch
 * area on the DialogBack and DialogToy layers, then hides them all. The touch classes in this
 * package call back into it. The radios and label areas call setRoomState to switch between
 * opening the user's own room and joining a friend's. The buttons set busy and call showStatus.
 * The input box and the friend list write into codeText. codeText is the shared value:
 * getCodeValue and getRoomKey read it, so they reflect whatever the state or the user last put
 * there.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.AUtility.DisplaySize;
import com.evdeno.AUtility.SceneLayer;
import com.evdeno.AUtility.text.ShadowText;
import com.evdeno.AUtility.ui.ChessColor;
import com.evdeno.ChineseDarkChess2.storage.FriendListTable;
import com.evdeno.ChineseDarkChess2.protocol.Util;

import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.HorizontalAlign;

public final class PrivateRoomDialog
{
	/**
	 * Scene context that supplies textures, fonts, the scene, the activity, user preferences and
	 * the network messenger; the touch classes reach all of these through this field.
	 */
	GameScene gameContext;
	/**
	 * 160 - 90 = 70. Every widget's y is baseY plus an offset; for example, the radios sit at 70 +
	 * 98 = 168 and the buttons at 70 + 207 = 277.
	 */
	private float baseY = 160 - 90;
	/**
	 * Shown above the code in the Open state; joinCodeHint replaces it in the Entry state.
	 */
	private String ownCodeHint = "你的私人房號碼";
	private String joinCodeHint = "輸入好友私人房號碼";

	/**
	 * Starts as None, so the first setRoomState call with Open or Entry lays out the widgets.
	 */
	private EntryState roomState;
	Sprite dialogBack;
	ShadowText titleText;

	ShadowText openLabel;
	Rectangle openArea;
	AnimatedSprite openRadio;
	/**
	 * Drawn under the open row and shown by JoinRoomButton once a join request starts.
	 */
	Line openLine;

	ShadowText enterLabel;
	Rectangle enterArea;
	AnimatedSprite enterRadio;
	/**
	 * Drawn under the enter row and shown by OpenRoomButton once an open request starts.
	 */
	Line enterLine;

	private ShadowText codeLabel;
	private Sprite codeInput;
	/**
	 * Holds the room code. It is filled from PrivateID in the Open state, cleared in the Entry
	 * state, and set by CodeInputCallback and RoomPickListener.
	 */
	ShadowText codeText;
	private Sprite listIcon;
	/**
	 * openButton and joinButton share the position (347, baseY + 207), and setRoomState shows only
	 * one of them at a time.
	 */
	Sprite openButton;
	private ShadowText openButtonLabel;
	Sprite joinButton;
	private ShadowText joinButtonLabel;
	private ShadowText statusLabel;

	/**
	 * A single popup shared by every code entry; CodeInputSprite replaces its listener before each
	 * show.
	 */
	InputDialog popup;

	public final String getRoomKey()
	{
		// For example, code text "123456789" gives appId + "_Private_123456789". The text is used
		// as it stands, including any padding added by Util.padLeft.
		return ServerConfig.appId + "_Private_" + this.codeText.getText();
	}

	public PrivateRoomDialog(GameScene gameContext)
	{
		this.gameContext = gameContext;
		this.roomState = EntryState.None;

		{// bg
			TextureRegion textureRegion = gameContext.settings.getRegion(TextureName.DialogBack.name());
			dialogBack = new Sprite(-1, baseY, textureRegion);
			// The x of -1 is replaced by centring. This must happen before the title is placed,
			// because the title reads dialogBack's x.
			Util.centerShape(dialogBack);
			gameContext.scene.getChild(SceneLayer.DialogBack.ordinal()).attachChild(dialogBack);
			dialogBack.setScale(1.2F);
			dialogBack.setVisible(false);
		}

		{// title
			// Centred on the background: its x plus half its width.
			float xPos = (dialogBack.getX() + (dialogBack.getWidth()) / 2);
			float yPos = (baseY + 43);
			// ShadowText receives the scene and the DialogToy layer instead of being attached
			// here.
			titleText = new ShadowText(xPos, yPos, gameContext.keyValueStore.getFont(DisplaySize.Medium.name()), "", 20,
					HorizontalAlign.CENTER, 4, gameContext.scene, SceneLayer.DialogToy.ordinal());
			titleText.applyEffects(ChessColor.AliceBlue, ChessColor.Gray);
			titleText.setText("私人房連線");
			titleText.setScale(0.75F);
			titleText.setVisible(false);
		}

		{// open a room button
			{// hint
				float xPos = 280;
				float yPos = (baseY + 100);
				openLabel = new ShadowText(xPos, yPos, gameContext.keyValueStore.getFont(DisplaySize.Small.name()), "", 20,
						HorizontalAlign.LEFT, 2, gameContext.scene, SceneLayer.DialogToy.ordinal());
				openLabel.applyEffects(ChessColor.AliceBlue, ChessColor.Gray);
				openLabel.setScale(1.4F);
				openLabel.setText("開啟私人房");
			}

			{// hint listener
				float xPos = 280;
				float yPos = (baseY + 100);
				// The rectangle is sized from openLabel after its text is set, so it covers the
				// label. It is registered for touches but not attached to the scene here.
				openArea = new OpenRoomArea(this, xPos, yPos,
						openLabel.getWidth(), openLabel.getHeight());
				openArea.setColor(1, 0, 0);
				// Scaling by 1.3 enlarges the touch region around the label.
				openArea.setScale(1.3F);
				gameContext.scene.registerTouchArea(openArea, SceneLayer.DialogToy.ordinal());
			}

			{// toggle button
				float xPos = 236;
				float yPos = (baseY + 100 - 2);
				TiledTextureRegion tiledTextureRegion = gameContext.settings
						.getTiledRegion(ControlKind.Radio.name());
				openRadio = new OpenRoomRadio(this, xPos, yPos, tiledTextureRegion);
				gameContext.scene.getChild(SceneLayer.DialogToy.ordinal()).attachChild(openRadio);
				gameContext.scene.registerTouchArea(openRadio, SceneLayer.DialogToy.ordinal());
				// Scaling from the top-left corner keeps the radio at (236, 168) while it shrinks
				// to 0.4.
				openRadio.setScaleCenter(0, 0);
				openRadio.setScale(0.4F);
			}

			{// link line
				openLine = new Line(236, (baseY + 112), (236 + 154), (baseY + 112), 4);
				openLine.setColor(0.3F, 0.3F, 0.3F);
				gameContext.scene.getChild(SceneLayer.DialogToy.ordinal()).attachChild(openLine);
				openLine.setVisible(false);
			}
		}

		{// enter a room button
			{// hint
				float xPos = 450;
				float yPos = (baseY + 100);
				enterLabel = new ShadowText(xPos, yPos, gameContext.keyValueStore.getFont(DisplaySize.Small.name()), "", 20,
						HorizontalAlign.LEFT, 2, gameContext.scene, SceneLayer.DialogToy.ordinal());
				enterLabel.applyEffects(ChessColor.AliceBlue, ChessColor.Gray);
				enterLabel.setScale(1.4F);
				enterLabel.setText("進入私人房");
			}

			{// hint listener
				float xPos = 450;
				float yPos = (baseY + 100);
				// As with openArea, the size is taken from enterLabel after its text is set.
				enterArea = new EnterRoomArea(this, xPos, yPos,
						enterLabel.getWidth(), enterLabel.getHeight());
				enterArea.setColor(1, 0, 0);
				enterArea.setScale(1.3F);
				gameContext.scene.registerTouchArea(enterArea, SceneLayer.DialogToy.ordinal());
			}

			{// toggle button
				float xPos = 406;
				float yPos = (baseY + 100 - 2);
				TiledTextureRegion tiledTextureRegion = gameContext.settings
						.getTiledRegion(ControlKind.Radio.name());
				enterRadio = new EnterRoomRadio(this, xPos, yPos, tiledTextureRegion);
				gameContext.scene.getChild(SceneLayer.DialogToy.ordinal()).attachChild(enterRadio);
				gameContext.scene.registerTouchArea(enterRadio, SceneLayer.DialogToy.ordinal());
				enterRadio.setScaleCenter(0, 0);
				enterRadio.setScale(0.4F);
			}

			{// link line
				// Runs from x 406 to 560 at y 182, under the enter row.
				enterLine = new Line(406, (baseY + 112), (406 + 154), (baseY + 112), 4);
				enterLine.setColor(0.3F, 0.3F, 0.3F);
				gameContext.scene.getChild(SceneLayer.DialogToy.ordinal()).attachChild(enterLine);
				enterLine.setVisible(false);
			}
		}

		{// code text
			{// hint
				float xPos = 400;
				float yPos = (baseY + 140);
				codeLabel = new ShadowText(xPos, yPos, gameContext.keyValueStore.getFont(DisplaySize.Small.name()), "", 20,
						HorizontalAlign.CENTER, 2, gameContext.scene, SceneLayer.DialogToy.ordinal());
				codeLabel.applyEffects(ChessColor.AliceBlue, ChessColor.Gray);
				codeLabel.setScale(1.4F);
				// The Open-state hint is the default; setRoomState switches it to joinCodeHint for
				// the Entry state.
				codeLabel.setText(this.ownCodeHint);
			}

			{// input box
				TextureRegion textureRegion = gameContext.settings.getRegion(TextureName.InputBox.name());
				float xPos = 275;
				float yPos = (baseY + 165);
				// CodeInputSprite forces x to 275, the same value as xPos.
				codeInput = new CodeInputSprite(this, xPos, yPos, textureRegion);
				codeInput.setScaleCenter(0, 0);
				codeInput.setScale(1.8F);
				gameContext.scene.getChild(SceneLayer.DialogToy.ordinal()).attachChild(codeInput);
				gameContext.scene.registerTouchArea(codeInput, SceneLayer.DialogToy.ordinal());
			}

			{// input text
				float xPos = 400;
				float yPos = (baseY + 165 + 7);
				codeText = new ShadowText(xPos, yPos, gameContext.keyValueStore.getFont(DisplaySize.Small.name()), "", 20,
						HorizontalAlign.CENTER, 2, gameContext.scene, SceneLayer.DialogToy.ordinal());
				codeText.applyEffects(ChessColor.Black, ChessColor.Gray);
				codeText.resetScaleCenter(0, 0);
				codeText.setScale(1.8F);
				codeText.setText("");
			}

			{// room list button
				TextureRegion textureRegion = gameContext.settings.getRegion(TextureName.ListIcon.name());
				float xPos = 525;
				float yPos = (baseY + 163);
				// In the Entry state this icon is shown only when at least one friend room is
				// stored.
				listIcon = new FriendRoomListIcon(this, xPos, yPos, textureRegion);
				gameContext.scene.getChild(SceneLayer.DialogToy.ordinal()).attachChild(listIcon);
				gameContext.scene.registerTouchArea(listIcon, SceneLayer.DialogToy.ordinal());
				listIcon.setScaleCenter(0, 0);
				listIcon.setScale(0.65F);
			}
		}

		{// private room button
			{// top of overlay
				TextureRegion textureRegion = gameContext.settings.getRegion(TextureName.Button.name());
				float xPos = 347;
				float yPos = (baseY + 207);
				// Both buttons are created at the same position, and setRoomState decides which
				// one is shown.
				openButton = new OpenRoomButton(this, xPos, yPos, textureRegion);
				gameContext.scene.getChild(SceneLayer.DialogToy.ordinal()).attachChild(openButton);
				gameContext.scene.registerTouchArea(openButton, SceneLayer.DialogToy.ordinal());
			}

			{// button hint
				// The label is centred on the button from its x and width, so the button must
				// already exist.
				float xPos = (openButton.getX() + (openButton.getWidth()) / 2);
				float yPos = (openButton.getY() + 9);
				openButtonLabel = new ShadowText(xPos, yPos, gameContext.keyValueStore.getFont(DisplaySize.Small.name()), "", 20,
						HorizontalAlign.CENTER, 2, gameContext.scene, SceneLayer.DialogToy.ordinal());
				openButtonLabel.applyEffects(ChessColor.Yellow, ChessColor.Gray);
				openButtonLabel.setText("開啟私房");
			}

			{// bottom of overlay
				TextureRegion textureRegion = gameContext.settings.getRegion(TextureName.Button.name());
				float xPos = 347;
				float yPos = (baseY + 207);
				joinButton = new JoinRoomButton(this, xPos, yPos, textureRegion);
				gameContext.scene.getChild(SceneLayer.DialogToy.ordinal()).attachChild(joinButton);
				gameContext.scene.registerTouchArea(joinButton, SceneLayer.DialogToy.ordinal());
			}

			{// button hint
				float xPos = (joinButton.getX() + (joinButton.getWidth()) / 2);
				float yPos = (joinButton.getY() + 9);
				joinButtonLabel = new ShadowText(xPos, yPos, gameContext.keyValueStore.getFont(DisplaySize.Small.name()), "", 20,
						HorizontalAlign.CENTER, 2, gameContext.scene, SceneLayer.DialogToy.ordinal());
				joinButtonLabel.applyEffects(ChessColor.Yellow, ChessColor.Gray);
				joinButtonLabel.setText("連結私房");
			}
		}

		{// status hint
			float xPos = 400;
			float yPos = (baseY + 270);
			// Placed below the buttons at y 70 + 270 = 340 for the progress text set by
			// showStatus.
			statusLabel = new ShadowText(xPos, yPos, gameContext.keyValueStore.getFont(DisplaySize.Small.name()), "", 120,
					HorizontalAlign.CENTER, 2, gameContext.scene, SceneLayer.DialogToy.ordinal());
			statusLabel.applyEffects(ChessColor.Gray, ChessColor.AliceBlue);
		}

		// The popup is created last.
		popup = new InputDialog(gameContext);
		// hideAll is called last because it touches every widget, so the panel starts fully
		// hidden.
		this.hideAll();
	}

	/**
	 * Maps a network step to status text. ResponseEntryRoom and SendHostPrivate show one dot, the
	 * two P2P messages show two dots, and ResponseBridge shows three, so the dots mark progress.
	 * Any other message sets the label to empty text.
	 */
	final void showStatus(NetMessage message)
	{
		String text = "";
		switch (message) {
		case AskAllowOpenRoom:
			text = "私人房開啟中...";
			break;
		case AllowOpenRoom:
			text = "私人房已開啟,等待對方進入";
			break;
		case AskEntryRoom:
			text = "準備進入私人房...";
			break;
		case NoEntryRoom:
			text = "無法連接此私人房!";
			break;
		case ResponseEntryRoom:
		case SendHostPrivate:
			text = "建立連線中.";
			break;
		case OnceHostP2P:
		case OnceClientP2P:
			text = "建立連線中..";
			break;
		case ResponseBridge:
			text = "建立連線中...";
			break;
		case ConnectFail:
			text = "無法建立連線!";
			break;
		default:
			break;
		}
		statusLabel.setText(text);
	}

	/**
	 * Switches between the Open and Entry layouts. Calling it with the current state returns at
	 * once, so re-selecting Entry keeps the typed code. Any state other than Open or Entry updates
	 * roomState without changing a widget.
	 */
	final void setRoomState(EntryState state)
	{
		if (roomState == state) return;
		roomState = state;
		if (roomState == EntryState.Open)
		{
			Util.setShapeVisible(listIcon, false);
			Util.setShapeVisible(codeInput, false);
			Util.setShapeVisible(joinButton, false);
			joinButtonLabel.setVisible(false);

			// The chosen radio gets tile 1 and the other radio gets tile 0.
			openRadio.setCurrentTileIndex(1);
			enterRadio.setCurrentTileIndex(0);
			// The user's own code comes from PrivateID, padded to width 9 by Util.padLeft.
			String text = Util.toText(gameContext.userPrefs.PrivateID, "");
			text = Util.padLeft(text, 9);
			codeText.setVisible(true);
			codeText.setText(text);

			codeLabel.setVisible(true);
			codeLabel.setText(ownCodeHint);
			statusLabel.setVisible(true);

			Util.setShapeVisible(openButton, true);
			openButtonLabel.setVisible(true);
		}
		else if (roomState == EntryState.Entry)
		{
			Util.setShapeVisible(openButton, false);
			openButtonLabel.setVisible(false);

			openRadio.setCurrentTileIndex(0);
			enterRadio.setCurrentTileIndex(1);
			codeLabel.setVisible(true);
			codeLabel.setText(joinCodeHint);

			Util.setShapeVisible(codeInput, true);
			codeText.setVisible(true);
			// Entry clears the code, so the user must type a code or pick one from the list.
			codeText.setText("");
			statusLabel.setVisible(true);

			Util.setShapeVisible(joinButton, true);
			joinButtonLabel.setVisible(true);

			// the friend list only shows when at least one friend room is stored
			long count = new FriendListTable(gameContext.activity).count();
			if (count >= 1)
			{
				Util.setShapeVisible(listIcon, true);
			}
		}
	}

	/**
	 * Hides every widget, including the touch areas through Util.setShapeVisible. roomState and
	 * busy are left as they are, so a later setRoomState call with the unchanged state returns
	 * without showing anything.
	 */
	public final void hideAll()
	{
		dialogBack.setVisible(false);
		titleText.setVisible(false);

		openLabel.setVisible(false);
		enterLabel.setVisible(false);
		codeLabel.setVisible(false);
		codeText.setVisible(false);
		Util.setShapeVisible(codeInput, false);
		statusLabel.setVisible(false);

		Util.setShapeVisible(openRadio, false);
		Util.setShapeVisible(enterRadio, false);
		Util.setShapeVisible(openArea,false);
		Util.setShapeVisible(enterArea,false);

		Util.setShapeVisible(openButton, false);
		Util.setShapeVisible(joinButton, false);
		openButtonLabel.setVisible(false);
		joinButtonLabel.setVisible(false);
		Util.setShapeVisible(listIcon, false);
		openLine.setVisible(false);
		enterLine.setVisible(false);
	}

	/**
	 * Returns the code through Util.toInt, with 0 as the fallback argument.
	 */
	public final int getCodeValue()
	{
		return Util.toInt(codeText.getText(), 0);
	}

	/**
	 * Set by the open and join buttons when a request starts. While it is true, the radios, the
	 * label areas and the join button ignore touches.
	 */
	boolean busy;

}
