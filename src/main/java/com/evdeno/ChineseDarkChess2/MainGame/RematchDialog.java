/*
 * Builds the modal prompt shown when the opponent offers a rematch. It has a dimming full-screen
 * touch blocker, a tinted window with the question, and agree and disagree buttons with labels,
 * all created once and started hidden. setDialogVisible shows or hides all seven parts together.
 * The buttons reach the messenger, board and result popup back through gameScene.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.AUtility.DisplaySize;
import com.evdeno.AUtility.ScreenConfig;
import com.evdeno.AUtility.SceneLayer;
import com.evdeno.AUtility.text.ShadowText;
import com.evdeno.AUtility.ui.ChessColor;
import com.evdeno.AUtility.ui.EffectBinder;
import com.evdeno.ChineseDarkChess2.protocol.Util;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.util.HorizontalAlign;

public final class RematchDialog {
	
	/**
	 * AgreeButton and DisagreeButton read this field to reach the scene's messenger, board and
	 * popup.
	 */
	GameScene gameScene;
	
	//對話窗與按鈕的原點高度
	private float baseY = 102f;
	
	//對話窗
	private Sprite windowSprite;
	
	//對話框訊息文字
	private ShadowText messageText;
	
	//可以點選的半透明遮罩，用來擋住點選事件
	private Rectangle blockerRect;
	
	//同意與否的按鈕
	Sprite agreeButton, disagreeButton;
	
	//對話框上的按鈕文字
	private ShadowText agreeText, disagreeText;
	
	RematchDialog(GameScene scene) {
		gameScene = scene;
		
		//初始化遮罩
		blockerRect = new TouchBlocker(
			this,
			0  , 0 , 
			ScreenConfig.screenWidth, ScreenConfig.screenHeight
		);
		gameScene.scene.getChild(SceneLayer.DialogToy.ordinal()).attachChild(blockerRect);
		// The blocker is registered for touch, so its handler swallows taps outside the buttons
		// while the dialog is up.
		gameScene.scene.registerTouchArea(blockerRect, SceneLayer.DialogBack.ordinal());
		EffectBinder.applyColor(blockerRect, ChessColor.Black);
		blockerRect.setAlpha(0.2f);
		
		//初始化對話窗Sprite，x由centerShape置中
		windowSprite = new Sprite(
			-1f, baseY,
			gameScene.settings.getRegion(TextureName.Window.name())
		);
		gameScene.scene.getChild(SceneLayer.DialogToy.ordinal()).attachChild(windowSprite);
		Util.centerShape(windowSprite);
		// The tint keeps full red and lowers green and blue to 0.8, which gives the window a pink
		// cast.
		windowSprite.setColor(1, 0.8f, 0.8f);
		
		//初始化對話窗內訊息文字
		messageText = new ShadowText(
			210f, baseY+52f,
			gameScene.keyValueStore.getFont(DisplaySize.Medium.name()),
			"", 40,
			HorizontalAlign.LEFT,
			2f,
			gameScene.scene, SceneLayer.DialogToy.ordinal()
		);
		messageText.applyEffects(ChessColor.Black, ChessColor.Gray);
		messageText.setText("對方邀您再戰一局,\n是否同意?");
		// The message sits at y 154, which is baseY 102 plus 52, and is drawn at 0.8 scale.
		messageText.setScale(0.8f);

		//初始化同意按鈕
		agreeButton = new AgreeButton(this,
			262  , baseY+152 , 
			gameScene.settings.getRegion(TextureName.Button2.name())
		);
		// Both buttons share y 254 (baseY plus 152). The agree button sits at x 262 and the
		// disagree button at 412.
		gameScene.scene.getChild(SceneLayer.DialogToy.ordinal()).attachChild(agreeButton);
		gameScene.scene.registerTouchArea(agreeButton, SceneLayer.DialogToy.ordinal());
		
		//初始化同意按鈕的文字
		agreeText = new ShadowText(
				260f + agreeButton.getWidth() / 2f, baseY+152f+10f,
				gameScene.keyValueStore.getFont(DisplaySize.Small.name()),
			"", 20,
			HorizontalAlign.CENTER,
			2f,
			gameScene.scene, SceneLayer.DialogToy.ordinal()
		);
		// The label's x is 260 plus half the button width, near the button's centre, and centre
		// alignment places the text over it. Its y is 10 below the button's top.
		agreeText.applyEffects(ChessColor.Black, ChessColor.Gray);
		agreeText.setText("是");
		
		//初始化不同意按鈕
		disagreeButton = new DisagreeButton(this,
			412 , baseY+152 , 
			gameScene.settings.getRegion(TextureName.Button2.name())
		);
		gameScene.scene.getChild(SceneLayer.DialogToy.ordinal()).attachChild(disagreeButton);
		gameScene.scene.registerTouchArea(disagreeButton, SceneLayer.DialogToy.ordinal());
		
		//初始化不同意按鈕的文字
		disagreeText = new ShadowText(
				410 + disagreeButton.getWidth() / 2f, 
				baseY+152+10f,
			gameScene.keyValueStore.getFont(DisplaySize.Small.name()),
			"", 20,
			HorizontalAlign.CENTER,
			2f,
			gameScene.scene, SceneLayer.DialogToy.ordinal()
		);
		disagreeText.applyEffects(ChessColor.Black, ChessColor.Gray);
		disagreeText.setText("否");

		setDialogVisible(false);
	}
	
	final void setDialogVisible(boolean flag) {
		Util.setShapeVisible(blockerRect, flag);
		Util.setShapeVisible(windowSprite, flag);
		Util.setShapeVisible(agreeButton, flag);
		Util.setShapeVisible(disagreeButton, flag);

		// The three labels are toggled with setVisible directly, while the blocker, window and
		// buttons go through Util.setShapeVisible.
		messageText.setVisible(flag);
		agreeText.setVisible(flag);
		disagreeText.setVisible(flag);
	}
}
