/*
 * Builds the waiting screen shown while waiting for a host to pair, made of a half-transparent
 * black backdrop, a centred window with a status line, a rotating loading icon, and an exit button
 * with its label. All parts are created once and start hidden. hide() clears the backdrop, window,
 * text and icon but leaves the exit button and its label untouched; those two are hidden only in
 * the constructor.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.AUtility.DisplaySize;
import com.evdeno.AUtility.ScreenConfig;
import com.evdeno.AUtility.SceneLayer;
import com.evdeno.AUtility.scene.RotatingSprite;
import com.evdeno.AUtility.text.ShadowText;
import com.evdeno.AUtility.ui.ChessColor;
import com.evdeno.AUtility.ui.EffectBinder;
import com.evdeno.ChineseDarkChess2.protocol.Util;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.util.HorizontalAlign;

public final class WaitingDialog {
	
	GameScene gameScene;
	
	//對話窗的原點高度
	private float baseY = 70f;
	
	//半透明的背景
	Rectangle backdrop;
	
	//對話窗與轉動圖案
	Sprite waitingWindow;
	RotatingSprite loadingIcon;
	
	//對話框訊息文字
	ShadowText waitingText;

	//離開按鈕與文字
	Sprite exitButton;
	ShadowText exitText;
	
	public WaitingDialog(GameScene scene) {
		gameScene = scene;
		
		//初始化半透明的背景
		backdrop = new Rectangle(0, 0, 
				ScreenConfig.screenWidth,
				ScreenConfig.screenHeight);
		gameScene.scene.getChild(SceneLayer.DialogBack.ordinal()).attachChild(backdrop);
		EffectBinder.applyColor(backdrop, ChessColor.Black);
		backdrop.setAlpha(0.5f);
		
		//初始化對話窗Sprite，x由centerShape置中
		waitingWindow = new Sprite(
				-1f, baseY,
				gameScene.settings.getRegion(TextureName.DialogBack.name())
		);
		// The window is centred before the text below is built, because the text's x is read from
		// the window's position and width. Centring it later would leave the text off-centre.
		Util.centerShape(waitingWindow);
		gameScene.scene.getChild(SceneLayer.DialogBack.ordinal()).attachChild(waitingWindow);
		waitingWindow.setVisible(false);
		
		//初始化對話窗內文字
		waitingText = new ShadowText(
			waitingWindow.getX() + waitingWindow.getWidth() / 2f, 
			baseY+80f,
			gameScene.keyValueStore.getFont(DisplaySize.Medium.name()),
			"", 20,
			HorizontalAlign.CENTER,
			2f,
			gameScene.scene, SceneLayer.DialogBack.ordinal()
		);
		waitingText.applyEffects(ChessColor.AliceBlue, ChessColor.Gray);
		waitingText.setText("等待主機配對...");
		waitingText.setVisible(false);
		waitingText.setScale(0.75f);
		
		//初始化轉動圖案
		loadingIcon = new RotatingSprite(
			gameScene,
			gameScene.settings.getRegion(TextureName.Loading.name()),
			SceneLayer.DialogToy.ordinal()
		);
		loadingIcon.scaleDown(0.6f);
		loadingIcon.moveToBottom(188);

		//初始化離開按鈕
		exitButton = new WaitingExitButton(this,
				400f, baseY+235f, 
				gameScene.settings.getRegion(TextureName.Button.name())
		);
		gameScene.scene.getChild(SceneLayer.DialogToy.ordinal()).attachChild(exitButton);
		// The exit button sits at x 400, y 305 (baseY 70 plus 235) and is registered on the
		// DialogToy layer, so WaitingExitButton receives its touches.
		gameScene.scene.registerTouchArea(exitButton, SceneLayer.DialogToy.ordinal());
		Util.setShapeVisible(exitButton, false);
		exitButton.setScale(1.2f);

		//初始化離開按鈕的文字
		exitText = new ShadowText(
				exitButton.getX() + exitButton.getWidth() / 2f, 
				exitButton.getY() + 9f,
			gameScene.keyValueStore.getFont(DisplaySize.Small.name()),
			"", 20,
			HorizontalAlign.CENTER,
			1f,
			gameScene.scene, SceneLayer.DialogToy.ordinal()
		);
		// The label's position is read from the button, so it must be built after it: half the
		// button width right of its x and 9 below its y.
		exitText.applyEffects(ChessColor.Yellow, ChessColor.Gray);
		exitText.setText("結束離開");
		exitText.setVisible(false);
		exitText.setScale(1.2f);
	
		hide();
	}
	
	public final void hide() {
		backdrop.setVisible(false);
		waitingWindow.setVisible(false);
		waitingText.setVisible(false);
		loadingIcon.hide();
	}
}
