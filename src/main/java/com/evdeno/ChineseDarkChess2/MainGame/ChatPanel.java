/*
 * Builds and runs the in-game quick-chat picker from three fixed phrase lists, a background panel,
 * three tab buttons and a pool of 21 touchable text entries. The constructor fills the lists,
 * buildPanel creates the sprites and fills the pool from the greetings, and the panel then starts
 * hidden. Tab buttons call showTab, which rewrites the same 21 text objects from the chosen list
 * rather than making new ones. PhraseText entries call back into setPanelVisible and use game to
 * send the chosen phrase.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.AUtility.DisplaySize;
import com.evdeno.AUtility.SceneLayer;
import com.evdeno.AUtility.ui.ChessColor;
import com.evdeno.AUtility.ui.EffectBinder;
import com.evdeno.ChineseDarkChess2.protocol.Util;

import java.util.ArrayList;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.util.HorizontalAlign;

public final class ChatPanel {
	
	//對話字串們，分別為招乎語、回應語與對局俗語
	private ArrayList 
		greetings = new ArrayList(),
		chatPhrases = new ArrayList(), 
		proverbs = new ArrayList();
	
	//儲存ChangeableText的容器
	private ArrayList phraseTexts = new ArrayList();
	
	//字牌選擇的背景精靈與標籤按鈕
	private Sprite facePanel;
	private AnimatedSprite firstTabButton, secondTabButton, thirdTabButton;
	
	//遊戲場景
	GameScene game;
	
	//面板開合狀態
	boolean panelOpen;
	
	ChatPanel(GameScene parent) {
		game = parent;
		
		//先將招呼語加入陣列
		greetings.add("請多指教");
		greetings.add("請手下留情");
		greetings.add("先禮後兵");
		greetings.add("放馬過來");
		greetings.add("運氣運氣");
		greetings.add("真幸運！");
		greetings.add("真倒楣！");
		greetings.add("何不早降？");
		greetings.add("別拖時間");
		greetings.add("別敗人品");
		greetings.add("下錯棋子了");
		greetings.add("一步錯步步錯");
		greetings.add("好難取捨");
		greetings.add("局面真複雜");
		greetings.add("不要亂翻");
		greetings.add("後會有期");
		greetings.add("承讓承讓");
		greetings.add("終於贏了");
		greetings.add("不愧是高手");
		greetings.add("差不多了");
		greetings.add("就差一步");
		
		//加入回應語
		chatPhrases.add("請");
		chatPhrases.add("謝謝");
		chatPhrases.add("對不起");
		chatPhrases.add("真厲害");
		chatPhrases.add("讓一下");
		chatPhrases.add("好～");
		chatPhrases.add("不～");
		chatPhrases.add("無言...");
		chatPhrases.add("可惡");
		chatPhrases.add("不會吧");
		chatPhrases.add("輸慘了");
		chatPhrases.add("下錯了");
		chatPhrases.add("緊張呀");
		chatPhrases.add("這怎麼好意思");
		chatPhrases.add("炮飛你");
		chatPhrases.add("沒想到");
		chatPhrases.add("猜不透呀");
		chatPhrases.add("大勢已去");
		chatPhrases.add("勝負已定");
		chatPhrases.add("多謝賜教");
		chatPhrases.add("棋逄敵手");

		//加入俗語
		proverbs.add("兵者詭道也");
		proverbs.add("汝豈可造次");
		proverbs.add("既生瑜何生亮");
		proverbs.add("莫以成敗論英雄");
		proverbs.add("浪花淘盡英雄");
		proverbs.add("是非成敗轉頭空");
		proverbs.add("誓扶王室定太平");
		proverbs.add("吾已識破奸計");
		proverbs.add("奉詔討賊");
		proverbs.add("真義士也");
		proverbs.add("真將軍也");
		proverbs.add("兵敗如山倒");
		proverbs.add("大丈夫縱橫天下");
		proverbs.add("強中自有強中手");
		proverbs.add("廟算多者勝");
		proverbs.add("未知鹿死誰手");
		proverbs.add("酣戰未能分勝敗");
		proverbs.add("黃口孺子吾先伐之");
		proverbs.add("世事如棋乾坤莫測");
		proverbs.add("棋差一著滿盤皆輸");
		proverbs.add("勝敗乃兵家常事");
		
		// buildPanel must run after the greetings are filled, because it reads entries 0 to 20 of
		// that list.
		buildPanel();
		hide();
	}
	
	//將對話語句加入訊息文字裡
	 private void addPhraseText(float x, float y, String msg) {

	 	ChangeableText text = new PhraseText(this,
	 		x, y, game.keyValueStore.getFont(DisplaySize.Small.name()),
	 		"", 8,
	 		HorizontalAlign.LEFT
	 	);
	 	
	 	// The entry is attached to the ToolToy2 layer and registered for touch, so touches on it
	 	// reach PhraseText.onAreaTouched.
	 	game.scene.getChild(SceneLayer.ToolToy2.ordinal()).attachChild(text);
		game.scene.registerTouchArea(text, SceneLayer.ToolToy2.ordinal());

		EffectBinder.applyColor(text, ChessColor.AliceBlue);
		text.setText(msg);
		text.setScaleCenter(0, 0);
		// Scaling by 1.45 from a top-left centre grows the text right and down from its position.
		// showTab repeats these two calls after every text change.
		text.setScale(1.45f);
	
	 	//加入對話框文字池
	 	phraseTexts.add(text);
	}
	
	//初始化字牌選擇主體
	private void buildPanel() {
		// Starts at -1 because it is incremented before each read, so the first entry used is
		// index 0 and the twenty-first is index 20.
		int phraseIndex = -1;

		//初始化三個分頁標籤按鈕
		firstTabButton = new FirstTabButton(this,
				716f, 100f, 
				game.settings.getTiledRegion(ControlKind.aTag.name())
		);
		game.scene.getChild(SceneLayer.ToolBack2.ordinal()).attachChild(firstTabButton);
		game.scene.registerTouchArea(firstTabButton, SceneLayer.ToolToy2.ordinal());
		firstTabButton.setFlippedHorizontal(true);
		// Tile 1 marks the selected tab and tile 0 an unselected one. The first tab starts
		// selected because the pool is filled from the greetings below.
		firstTabButton.setCurrentTileIndex(1);

		secondTabButton = new SecondTabButton(this,
				716f, 170f, 
				game.settings.getTiledRegion(ControlKind.aTag.name())
		);
		game.scene.getChild(SceneLayer.ToolBack2.ordinal()).attachChild(secondTabButton);
		game.scene.registerTouchArea(secondTabButton, SceneLayer.ToolToy2.ordinal());
		secondTabButton.setFlippedHorizontal(true);

		thirdTabButton = new ThirdTabButton(this,
				716f, 240f, 
				game.settings.getTiledRegion(ControlKind.aTag.name())
		);
		game.scene.getChild(SceneLayer.ToolBack2.ordinal()).attachChild(thirdTabButton);
		game.scene.registerTouchArea(thirdTabButton, SceneLayer.ToolToy2.ordinal());
		thirdTabButton.setFlippedHorizontal(true);

		//創造字牌選擇介面
		facePanel = new FacePanelSprite(this, 
				70f, 90f, 
				game.settings.getRegion(TextureName.FacePanel.name())
		);
		game.scene.getChild(SceneLayer.ToolBack2.ordinal()).attachChild(facePanel);
		game.scene.registerTouchArea(facePanel, SceneLayer.ToolBack2.ordinal());
		facePanel.setScaleCenter(0, 0);
		facePanel.setSize(672, 342);
		
		//三欄各七句，先以招呼語填入
		for (int i = 0; i < 7; i++) {
			// The entries form three columns of seven, at x 113, 303 and 493, with rows 40 apart
			// from y 120, so the seventh row sits at y 360.
			phraseIndex += 1;
			addPhraseText(113f, 120f + 40 * i, (String) greetings.get(phraseIndex));
		}
		for (int i = 0; i < 7; i++) {
			phraseIndex += 1;
			addPhraseText(303f, 120f + 40 * i, (String) greetings.get(phraseIndex));
		}
		for (int i = 0; i < 7; i++) {
			phraseIndex += 1;
			addPhraseText(493f, 120f + 40 * i, (String) greetings.get(phraseIndex));
		}
	}
	
	//隱藏對話框
	public final void hide() {
		setPanelVisible(false);
	}
	
	//切換分頁並更新語句文字
	final void showTab(int tabIndex) {
		// All three tabs are reset to the unselected tile first, and then only the chosen tab is
		// set to tile 1.
		firstTabButton.setCurrentTileIndex(0);
		secondTabButton.setCurrentTileIndex(0);
		thirdTabButton.setCurrentTileIndex(0);
		ArrayList temp;
		if(tabIndex == 0) {
			temp = greetings;
			firstTabButton.setCurrentTileIndex(1);
		} else if(tabIndex == 1) {
			temp = chatPhrases;
			secondTabButton.setCurrentTileIndex(1);
		} else {
			// Any index other than 0 or 1 falls through to the proverbs.
			temp = proverbs;
			thirdTabButton.setCurrentTileIndex(1);
		}
		
		for(int i=0; i<phraseTexts.size(); i++) {
			String text = (String)temp.get(i);
			ChangeableText txt = (ChangeableText)phraseTexts.get(i);
			// Each entry is hidden while its text is replaced and rescaled, then shown again.
			txt.setVisible(false);
			txt.setText(text);
			txt.setScaleCenter(0, 0);
			txt.setScale(1.45f);
			txt.setVisible(true);
		}
}
	
	//設定字牌選擇整體的顯示
	final void setPanelVisible(boolean flag) {
		// Shows or hides the background, the three tabs and every pooled entry together. panelOpen
		// is not changed here.
		Util.setShapeVisible(facePanel, flag);
		Util.setShapeVisible(firstTabButton, flag);
		Util.setShapeVisible(secondTabButton, flag);
		Util.setShapeVisible(thirdTabButton, flag);
		for(int i = 0; i < phraseTexts.size(); i++) {
			ChangeableText text = (ChangeableText)phraseTexts.get(i);
			Util.setShapeVisible(text, flag);
		}
	}
}
