/*
 * Modal dialog with three slots that either stores the current game in the replay table or
 * restores a stored one, per game mode. The constructor builds all entities once in the DialogBack
 * layer and hides them. open reads the saved slots, fills their labels, records the DialogMode and
 * shows everything. The Slot buttons then call saveToSlot or loadFromSlot according to that mode
 * and close the dialog, and the backdrop also closes it. The mode must be set by open before a
 * slot press does anything.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.AUtility.DisplaySize;
import com.evdeno.AUtility.ScreenConfig;
import com.evdeno.AUtility.SceneLayer;
import com.evdeno.AUtility.text.ShadowText;
import com.evdeno.AUtility.ui.ChessColor;
import com.evdeno.AUtility.ui.EffectBinder;

import java.util.Date;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.util.HorizontalAlign;

public final class SaveLoadDialog {
	/**
	 * Top-left corner of the panel; every slot, title and label is placed relative to it.
	 */
	private float dialogX = 80;
	private float dialogY = 90;
	private Rectangle backdrop;
	private Sprite panel;
	private ShadowText titleLabel;
	private Sprite slot1Button;
	private ShadowText slot1Title;
	private ShadowText slot1Info;
	private Sprite slot2Button;
	private ShadowText slot2Title;
	private ShadowText slot2Info;
	private Sprite slot3Button;
	private ShadowText slot3Title;
	private ShadowText slot3Info;
	/**
	 * Set by open and read by the slot buttons; it is null until the first open, and until then
	 * slot presses do nothing.
	 */
	DialogMode mode;
	GameScene scene;
	/**
	 * Entities are attached and registered as touch areas only here, since setPanelVisible just
	 * toggles visibility and touch ignoring.
	 */
	public SaveLoadDialog(GameScene scene){
		
		this.scene = scene;
		//add backdrop as a partitial visible rectangle with dark color : half
		this.backdrop = new DialogBackdrop3(this, 0, 0, ScreenConfig.screenWidth,ScreenConfig.screenHeight);
		this.scene.scene.getChild(SceneLayer.DialogBack.ordinal()).attachChild(this.backdrop);
		this.scene.scene.registerTouchArea(backdrop,SceneLayer.DialogBack.ordinal());
		
		EffectBinder.applyColor(backdrop, ChessColor.Black);
		this.backdrop.setAlpha(0.5f);
		
		//add sprite
		this.panel = new DialogPanelSprite(this,this.dialogX,this.dialogY, 
				this.scene.settings.getRegion(TextureName.DialogBack.name()));
		this.scene.scene.getChild(SceneLayer.DialogBack.ordinal()).attachChild(this.panel);
		this.scene.scene.registerTouchArea(panel,SceneLayer.DialogBack.ordinal());
		this.panel.setScaleCenter(0, 0);
		// Stretches the texture from its top-left to 650 by 380; e.g. a 325 by 190 region gets
		// scale 2 on both axes.
		this.panel.setScale(650 / this.panel.getWidth(),380/this.panel.getHeight());
		
		// Centered over the scaled panel: with the 650-wide panel this is x 80+325 = 405, and y is
		// 175.
		this.titleLabel = new ShadowText(this.dialogX +this.panel.getWidthScaled()/2,
				this.dialogY+85, this.scene.keyValueStore.getFont(
					DisplaySize.Medium.name()), "",
						20, HorizontalAlign.CENTER, 2, 
						this.scene.scene,SceneLayer.DialogBack.ordinal());
		this.titleLabel.applyEffects(ChessColor.SaddleBrown, ChessColor.Gray);
		this.titleLabel.setText("");
		

		//add sprite slot1
		this.slot1Button = new Slot1Button(this,this.dialogX+80,this.dialogY+130, 
				this.scene.settings.getRegion(TextureName.Book.name()));
		this.scene.scene.getChild(SceneLayer.DialogBack.ordinal()).attachChild(this.slot1Button);
		this.scene.scene.registerTouchArea(this.slot1Button,SceneLayer.DialogBack.ordinal());
		
		//add slot1 title
		this.slot1Title =new ShadowText(this.dialogX+80+this.slot1Button.getWidth()/2,
				this.dialogY+130, this.scene.keyValueStore.getFont(
						DisplaySize.Medium.name()), "",
						20, HorizontalAlign.CENTER, 2,
						this.scene.scene, SceneLayer.DialogBack.ordinal());
		this.slot1Title.applyEffects(ChessColor.SaddleBrown, ChessColor.Gray);
		this.slot1Title.setText("檔案一");
		this.slot1Title.setScale(0.8f);
		
		//add slot1 info
		this.slot1Info =new ShadowText(this.dialogX+80+this.slot1Button.getWidth()/2,
				this.dialogY+130+60,this.scene.keyValueStore.getFont(
						DisplaySize.Small.name()), "",
						40, HorizontalAlign.CENTER, 2, 
						this.scene.scene, SceneLayer.DialogBack.ordinal());
		this.slot1Info.applyEffects(ChessColor.SaddleBrown, ChessColor.Gray);
		this.slot1Info.setText("<空白>");

		//add sprite slot2
		this.slot2Button = new Slot2Button(this,this.dialogX+245,this.dialogY+130, 
				this.scene.settings.getRegion(TextureName.Book.name()));
		this.scene.scene.getChild(SceneLayer.DialogBack.ordinal()).attachChild(this.slot2Button);
		this.scene.scene.registerTouchArea(this.slot2Button,SceneLayer.DialogBack.ordinal());
		
		//add slot2 title
		this.slot2Title =new ShadowText(this.dialogX+245+this.slot2Button.getWidth()/2,
				this.dialogY+130, this.scene.keyValueStore.getFont(
						DisplaySize.Medium.name()), "",
						20, HorizontalAlign.CENTER, 2, 
						this.scene.scene, SceneLayer.DialogBack.ordinal());
		this.slot2Title.applyEffects(ChessColor.SaddleBrown, ChessColor.Gray);
		this.slot2Title.setText("檔案二");
		this.slot2Title.setScale(0.8f);
		
		//add slot2 info
		this.slot2Info =new ShadowText(this.dialogX+245+this.slot2Button.getWidth()/2,
				this.dialogY+130+60,this.scene.keyValueStore.getFont(
						DisplaySize.Small.name()), "",
						40, HorizontalAlign.CENTER, 2, 
						this.scene.scene, SceneLayer.DialogBack.ordinal());
		this.slot2Info.applyEffects(ChessColor.SaddleBrown, ChessColor.Gray);
		this.slot2Info.setText("<空白>");
		
		//add sprite slot3
		this.slot3Button = new Slot3Button(this,this.dialogX+410,this.dialogY+130, 
				this.scene.settings.getRegion(TextureName.Book.name()));
		this.scene.scene.getChild(SceneLayer.DialogBack.ordinal()).attachChild(this.slot3Button);
		this.scene.scene.registerTouchArea(this.slot3Button,SceneLayer.DialogBack.ordinal());
		
		//add slot3 title
		this.slot3Title =new ShadowText(this.dialogX+410+this.slot3Button.getWidth()/2,
				this.dialogY+130, this.scene.keyValueStore.getFont(
						DisplaySize.Medium.name()), "",
						20, HorizontalAlign.CENTER, 2, 
						this.scene.scene, SceneLayer.DialogBack.ordinal());
		this.slot3Title.applyEffects(ChessColor.SaddleBrown, ChessColor.Gray);
		this.slot3Title.setText("檔案三");
		this.slot3Title.setScale(0.8f);
		
		//add slot3 info
		this.slot3Info =new ShadowText(this.dialogX+410+this.slot3Button.getWidth()/2,
				this.dialogY+130+60,this.scene.keyValueStore.getFont(
						DisplaySize.Small.name()), "",
						40, HorizontalAlign.CENTER, 2, 
						this.scene.scene, SceneLayer.DialogBack.ordinal());
		this.slot3Info.applyEffects(ChessColor.SaddleBrown, ChessColor.Gray);
		this.slot3Info.setText("<空白>");
		
		// Everything starts hidden and ignoring touch until open is called.
		this.setPanelVisible(false);
	}
	/**
	 * Set the dialog's visible
	 * @param visible
	 */
	private void setPanelVisible(boolean visible){
		//backdrop and panel
		this.backdrop.setVisible(visible);
		this.panel.setVisible(visible);
		//buttons
		this.slot1Button.setVisible(visible);
		this.slot2Button.setVisible(visible);
		this.slot3Button.setVisible(visible);
		//title labels
		this.titleLabel.setVisible(visible);
		this.slot1Title.setVisible(visible);
		this.slot2Title.setVisible(visible);
		this.slot3Title.setVisible(visible);
		//information labels
		this.slot1Info.setVisible(visible);
		this.slot2Info.setVisible(visible);
		this.slot3Info.setVisible(visible);
		
		//touch areas only respond while visible
		this.backdrop.setIsIgnoreTouchArea(!visible);
		this.panel.setIsIgnoreTouchArea(!visible);
		this.slot1Button.setIsIgnoreTouchArea(!visible);
		this.slot2Button.setIsIgnoreTouchArea(!visible);
		this.slot3Button.setIsIgnoreTouchArea(!visible);
	}
	/**
	 * Close the dialog
	 */
	public final void close(){
		// Only hides the dialog; the mode and label texts stay as they were until the next open.
		this.setPanelVisible(false);
	}
	/**
	 * Save current game to a replay slot
	 */
	final void saveToSlot(int slotNo){
		com.evdeno.ChineseDarkChess2.storage.ReplaySaveTable tab;
		tab = new com.evdeno.ChineseDarkChess2.storage.ReplaySaveTable(this.scene.activity);
		com.evdeno.ChineseDarkChess2.storage.ReplaySave saveItem;
		saveItem = new com.evdeno.ChineseDarkChess2.storage.ReplaySave();
		saveItem.gameMode = this.scene.gameMode.ordinal();
		saveItem.saveNo = slotNo;
		saveItem.modifyTime = new Date();
		saveItem.opponentName="";

		com.evdeno.ChineseDarkChess2.Store.LabelSet boardState = this.scene.buildGameState();
		// LabelSet mapping: first is the current board, second the initial board and third the
		// command record; loadFromSlot must rebuild it the same way.
		saveItem.boardContext = boardState.first;
		saveItem.commandRecord = boardState.third;
		saveItem.initialBoardContext = boardState.second;
		
		com.evdeno.ChineseDarkChess2.storage.ReplaySave existingSave =tab.queryByModeAndSaveNo(
				GameMode.fromIndex(saveItem.gameMode), 
				saveItem.saveNo);
		if (existingSave == null){
			tab.insertReplay(saveItem);
		}else{
			saveItem.rowId = existingSave.rowId;
			tab.updateReplay(saveItem);
		}
	}
	/**
	 * Show the dialog with the mode provided
	 * @param mode
	 */
	public final void open(DialogMode mode){
		this.mode = mode;
		//retrieve all slots' info : mode-
		com.evdeno.ChineseDarkChess2.storage.ReplaySaveTable tab;
		tab = new com.evdeno.ChineseDarkChess2.storage.ReplaySaveTable(this.scene.activity);
		com.evdeno.ChineseDarkChess2.storage.ReplaySaveList saveList = tab.queryByMode(this.scene.gameMode);
		
		if (saveList != null){
			//init the slots
			for(int i=0; i< saveList.size(); i++){
				com.evdeno.ChineseDarkChess2.storage.ReplaySave saveItem =
					(com.evdeno.ChineseDarkChess2.storage.ReplaySave) saveList.get(i);
				int slotNo = saveItem.saveNo;
				String gameMode = "";
				// Only OnePlayer and TwoPlayer get a mode label; other modes leave the first line
				// empty.
				if(this.scene.gameMode == GameMode.OnePlayer){
					gameMode = "單人對電腦";
				}else if(this.scene.gameMode == GameMode.TwoPlayer){
					gameMode = "同機雙打";
				}
				String[] timeInfos = 
					com.evdeno.ChineseDarkChess2.protocol.Util.formatDateTime(saveItem.modifyTime).split(" ");
				// The formatDateTime output is split on spaces into date and time lines; e.g. an
				// output "A B" gives the lines mode, A, B.
				String info = gameMode+"\n"+ timeInfos[0] + "\n" +timeInfos[1];
				if(slotNo == 1){
					this.slot1Info.setText(info);
				}else if (slotNo == 2){
					this.slot2Info.setText(info);
				}else if (slotNo == 3){
					this.slot3Info.setText(info);
				}
			}
		}
		
		// Any mode other than LoadSelect, including SaveSelect, gets the save title.
		if(this.mode == DialogMode.LoadSelect){
			this.titleLabel.setText("載入");
		}else{
			this.titleLabel.setText("儲存"); 
		}
		this.setPanelVisible(true);
	}
	/**
	 * Load replay from the slotNo provided
	 * @return
	 */
	final boolean loadFromSlot(int slotNo){
		com.evdeno.ChineseDarkChess2.storage.ReplaySaveTable tab;
		tab = new com.evdeno.ChineseDarkChess2.storage.ReplaySaveTable(
				this.scene.activity);
		com.evdeno.ChineseDarkChess2.storage.ReplaySave saveItem = tab.queryByModeAndSaveNo(
				this.scene.gameMode, slotNo);
		if(saveItem != null){
			com.evdeno.ChineseDarkChess2.Store.LabelSet boardInfo = new com.evdeno.ChineseDarkChess2.Store.LabelSet();
			boardInfo.first = saveItem.boardContext;
			boardInfo.third= saveItem.commandRecord;
			boardInfo.second = saveItem.initialBoardContext;

			this.scene.restoreGame(boardInfo);
			return true;
		}
		return false;
	}
}
