/*
 * End-of-game dialog that is built once and then kept hidden. It holds a scaled background, a
 * large result image, a shadowed result line, and two captioned buttons (rematch and give-up),
 * spread over the DialogBack and DialogToy layers. showResult picks the image and text from the
 * outcome and reveals the dialog, adding the rematch pair only in private online games. hide and
 * hideRematch take parts down again. The button classes read this dialog's game field, and
 * RematchButton also writes rematchSent.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.AUtility.DisplaySize;
import com.evdeno.AUtility.GameResult;
import com.evdeno.AUtility.SceneLayer;
import com.evdeno.AUtility.text.ShadowText;
import com.evdeno.AUtility.ui.ChessColor;
import com.evdeno.ChineseDarkChess2.protocol.Util;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.util.HorizontalAlign;

public final class ResultDialog {
	/**
	 * Vertical anchor. Every element's y is an offset from it: the large image sits at 70 + 48 =
	 * 118, the result line at 280, and both buttons at 326.
	 */
	private float baseY = 70;
	GameScene game;
	private Sprite background;
	private Sprite bigResultSprite;
	private ShadowText resultText;
	
	Sprite rematchButton;
	private ShadowText inviteText;
	private Sprite giveUpButton;
	private ShadowText giveUpText;
	/**
	 * Set by RematchButton when it sends the invitation. While it is true, further presses on that
	 * button do nothing.
	 */
	boolean rematchSent;
	
	public ResultDialog(GameScene game) {
		this.game = game;

		
		background = new Sprite(-1, baseY, this.game.settings.getRegion(TextureName.DialogBack.name()));
		Util.centerShape(background);
		this.game.scene.getChild(SceneLayer.DialogBack.ordinal()).attachChild(background);
		background.setScale(1.2f);
		background.setVisible(false);
		
		bigResultSprite = new Sprite(-1, baseY + 48, this.game.settings.getRegion(TextureName.BigWin.name()));
		Util.centerShape(bigResultSprite);
		this.game.scene.getChild(SceneLayer.DialogBack.ordinal()).attachChild(bigResultSprite);
		bigResultSprite.setVisible(false);
		
		// background's getX and getWidth are read after Util.centerShape has run, so the text's x
		// follows whatever position that call left.
		resultText = new ShadowText(background.getX() + background.getWidth()/2, baseY + 210, this.game.keyValueStore.getFont(DisplaySize.Medium.name()), "", 20, HorizontalAlign.CENTER, 2f, this.game.scene, SceneLayer.DialogBack.ordinal());
		resultText.applyEffects(ChessColor.AliceBlue, ChessColor.Gray);
		resultText.setText("你贏了");
		resultText.setVisible(false);
		resultText.setScale(0.8f);
		
		// Rematch (x 270) and give-up (x 410) share y = baseY + 256.
		rematchButton = new RematchButton(this, 270, baseY + 256, this.game.settings.getRegion(TextureName.Button.name()));
		this.game.scene.getChild(SceneLayer.DialogToy.ordinal()).attachChild(rematchButton);
		this.game.scene.registerTouchArea(rematchButton, SceneLayer.DialogToy.ordinal());
		Util.setShapeVisible(rematchButton, false);
		rematchButton.setScale(1.2f);
		
		// Each caption is placed at its button's x + width / 2 and y + 9, so it must be created
		// after its button.
		inviteText = new ShadowText(rematchButton.getX() + rematchButton.getWidth()/2, rematchButton.getY() + 9, this.game.keyValueStore.getFont(DisplaySize.Small.name()), "", 20, HorizontalAlign.CENTER, 1f, this.game.scene, SceneLayer.DialogToy.ordinal());
		inviteText.applyEffects(ChessColor.Yellow, ChessColor.Gray);
		inviteText.setText("邀請再戰");
		inviteText.setVisible(false);
		inviteText.setScale(1.2f);
		
		// Its caption follows at 410 + width / 2, mirroring the rematch caption.
		giveUpButton = new GiveUpButton(this, 410, baseY + 256, this.game.settings.getRegion(TextureName.Button.name()));
		this.game.scene.getChild(SceneLayer.DialogToy.ordinal()).attachChild(giveUpButton);
		this.game.scene.registerTouchArea(giveUpButton, SceneLayer.DialogToy.ordinal());
		Util.setShapeVisible(giveUpButton, false);
		giveUpButton.setScale(1.2f);
		
		giveUpText = new ShadowText(giveUpButton.getX() + giveUpButton.getWidth()/2, giveUpButton.getY() + 9, this.game.keyValueStore.getFont(DisplaySize.Small.name()), "", 20, HorizontalAlign.CENTER, 1f, this.game.scene, SceneLayer.DialogToy.ordinal());
		giveUpText.applyEffects(ChessColor.Yellow, ChessColor.Gray);
		giveUpText.setText("結束離開");
		giveUpText.setVisible(false);
		giveUpText.setScale(1.2f);
		
		// Leaves every element hidden until showResult is called.
		hide();
	}
	
	public final void hide() {
		background.setVisible(false);
		bigResultSprite.setVisible(false);
		resultText.setVisible(false);
		Util.setShapeVisible(rematchButton, false);
		inviteText.setVisible(false);
		Util.setShapeVisible(giveUpButton, false);
		giveUpText.setVisible(false);
	}
	
	/**
	 * Win and Lose use desc when it is non-null and otherwise fall back to a fixed text, while Tie
	 * always uses its fixed text and ignores desc. For any other result, the image and text keep
	 * what they held from the last call, but the dialog is still shown.
	 */
	public final void showResult(GameResult result, String desc) {
		if (result == GameResult.Win) {
			this.bigResultSprite.setTextureRegion(this.game.settings.getRegion(TextureName.BigWin.name()));
			if (desc == null) this.resultText.setText("你贏了");
			else this.resultText.setText(desc);
		} else if (result == GameResult.Lose) {
			this.bigResultSprite.setTextureRegion(this.game.settings.getRegion(TextureName.BigLose.name()));
			if (desc == null) this.resultText.setText("你輸了");
			else this.resultText.setText(desc);
		} else if (result == GameResult.Tie) {
			this.bigResultSprite.setTextureRegion(this.game.settings.getRegion(TextureName.BigTie.name()));
			this.resultText.setText("和局");
		}
		background.setVisible(true);
		bigResultSprite.setVisible(true);
		resultText.setVisible(true);
		// A rematch can only be offered in a private online game
		if (this.game.gameMode == GameMode.OnlinePrivate) {
			Util.setShapeVisible(rematchButton, true);
			inviteText.setVisible(true);
		}
		// The give-up pair is shown in every mode, so a result dialog always offers a way out.
		Util.setShapeVisible(giveUpButton, true);
		giveUpText.setVisible(true);
	}
	
	/**
	 * Hides only the rematch button and its caption, leaving the rest of the dialog visible.
	 */
	public final void hideRematch() {
		Util.setShapeVisible(rematchButton, false);
		inviteText.setVisible(false);
	}
}
