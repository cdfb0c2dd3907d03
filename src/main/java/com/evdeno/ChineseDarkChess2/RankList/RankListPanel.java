/*
 * Builds a hidden stats dialog for the rank list. The constructor reads weekly and daily win
 * counts from the result record table and stored totals from the user and score preferences. It
 * then places a scaled dialog sprite on the dialog back layer and stacks nine shadowed text labels
 * on the dialog toy layer. Every shape is made invisible at the end of construction, so nothing
 * shows until show() is called; show() and hide() flip the visibility of all ten shapes together.
 * The label text is set once in the constructor and no later call refreshes it.
 */
package com.evdeno.ChineseDarkChess2.RankList;

import com.evdeno.AUtility.DisplaySize;
import com.evdeno.AUtility.SceneLayer;
import com.evdeno.AUtility.text.ShadowText;
import com.evdeno.AUtility.ui.ChessColor;
import com.evdeno.ChineseDarkChess2.Store.PreferencesNewScore;
import com.evdeno.ChineseDarkChess2.Store.PreferencesUser;
import com.evdeno.ChineseDarkChess2.protocol.Util;
import com.evdeno.ChineseDarkChess2.storage.ResultRecordTable;
import com.evdeno.chess.IntCounter;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.util.HorizontalAlign;

public final class RankListPanel
{
	/**
	 * Owning scene controller; the constructor reads its activity, texture settings, font store
	 * and engine scene.
	 */
	private RankListScene scene;
	
	private Sprite dialogSprite;
	
	private ShadowText userNameLabel;
	private ShadowText totalScoreLabel;
	private ShadowText weekWinLabel;
	private ShadowText dayWinLabel;
	private ShadowText rankNoteLabel;
	private ShadowText defenceScoreLabel;
	private ShadowText challengeScoreLabel;
	private ShadowText weekDefenceLabel;
	private ShadowText weekChallengeLabel;
	
	public RankListPanel(RankListScene scene)
	{
		this.scene = scene;
		
		//read the weekly and daily win counts
		ResultRecordTable resultTable=new ResultRecordTable(this.scene.activity);
		
		// These counters are passed into reportWinCounts and read afterwards for label text, so
		// they must exist before that call.
		IntCounter weekWins=new IntCounter();
		IntCounter weekDefence=new IntCounter();
		IntCounter weekChallenge=new IntCounter();
		IntCounter dayWins=new IntCounter();
		resultTable.reportWinCounts(weekWins,weekDefence,weekChallenge,dayWins);
		
		// Both preference objects are read only in this constructor, so the labels show the values
		// as they were when the panel was built.
		PreferencesUser userPrefs = PreferencesUser.getLoadInstance(this.scene.activity); 
		PreferencesNewScore scorePrefs = PreferencesNewScore.getLoadInstance(this.scene.activity); 
		//init sprites
		dialogSprite = new Sprite(-1, 70, this.scene.settings.getRegion(TextName.DialogBox.name()));
		Util.centerShape(dialogSprite);		
		
		this.scene.scene.getChild(SceneLayer.DialogBack.ordinal()).attachChild(dialogSprite);
		
		dialogSprite.setScale(1.2f);
		
		// All labels share x 290 and step down 25 pixels, from y 130 for the user name to y 330
		// for the weekly challenge count, so inserting a label means shifting the y of every label
		// below it.
		userNameLabel=new ShadowText(290,130,this.scene.keyValueStore.getFont(DisplaySize.Small.name()),"",20,HorizontalAlign.LEFT,2,this.scene.scene,SceneLayer.DialogToy.ordinal());
		userNameLabel.applyBlendFunction();
		userNameLabel.applyEffects(ChessColor.Black,ChessColor.Gray);
		
		userNameLabel.setText(userPrefs.UserName);
		
		totalScoreLabel=new ShadowText(290,155,this.scene.keyValueStore.getFont(DisplaySize.Small.name()),"",20,HorizontalAlign.LEFT,2,this.scene.scene,SceneLayer.DialogToy.ordinal());
		totalScoreLabel.applyBlendFunction();
		totalScoreLabel.applyEffects(ChessColor.Black,ChessColor.Gray);
		// The label reads "total wins" followed by the score preferences' brief score string.
		totalScoreLabel.setText("總勝場"+scorePrefs.getBriefScore());
		
		weekWinLabel=new ShadowText(290,180,this.scene.keyValueStore.getFont(DisplaySize.Small.name()),"",20,HorizontalAlign.LEFT,2,this.scene.scene,SceneLayer.DialogToy.ordinal());
		weekWinLabel.applyBlendFunction();
		weekWinLabel.applyEffects(ChessColor.Black,ChessColor.Gray);
		// String concatenation calls the counter's toString, so the label shows that string form
		// of the weekly win count.
		weekWinLabel.setText("週勝場"+weekWins);
		
		dayWinLabel=new ShadowText(290,205,this.scene.keyValueStore.getFont(DisplaySize.Small.name()),"",20,HorizontalAlign.LEFT,2,this.scene.scene,SceneLayer.DialogToy.ordinal());
		dayWinLabel.applyBlendFunction();
		dayWinLabel.applyEffects(ChessColor.Black,ChessColor.Gray);
		dayWinLabel.setText("日勝場"+dayWins);
		
		rankNoteLabel=new ShadowText(290,230,this.scene.keyValueStore.getFont(DisplaySize.Small.name()),"",20,HorizontalAlign.LEFT,2,this.scene.scene,SceneLayer.DialogToy.ordinal());
		rankNoteLabel.applyBlendFunction();
		rankNoteLabel.applyEffects(ChessColor.Black,ChessColor.Gray);
		// Fixed note saying the counts above exclude defence and challenge stages, which get their
		// own labels below.
		rankNoteLabel.setText("(以上不包含守關,闖關)");
		
		defenceScoreLabel=new ShadowText(290,255,this.scene.keyValueStore.getFont(DisplaySize.Small.name()),"",20,HorizontalAlign.LEFT,2,this.scene.scene,SceneLayer.DialogToy.ordinal());
		defenceScoreLabel.applyBlendFunction();
		defenceScoreLabel.applyEffects(ChessColor.Black,ChessColor.Gray);
		// Defence and challenge totals arrive as ready-made strings from the score preferences,
		// and no prefix is added here.
		defenceScoreLabel.setText(scorePrefs.getDefenceBriefScore());
		
		challengeScoreLabel=new ShadowText(290,280,this.scene.keyValueStore.getFont(DisplaySize.Small.name()),"",20,HorizontalAlign.LEFT,2,this.scene.scene,SceneLayer.DialogToy.ordinal());
		challengeScoreLabel.applyBlendFunction();
		challengeScoreLabel.applyEffects(ChessColor.Black,ChessColor.Gray);
		challengeScoreLabel.setText(scorePrefs.getChallengeBriefScore());
		
		weekDefenceLabel=new ShadowText(290,305,this.scene.keyValueStore.getFont(DisplaySize.Small.name()),"",20,HorizontalAlign.LEFT,2,this.scene.scene,SceneLayer.DialogToy.ordinal());
		weekDefenceLabel.applyBlendFunction();
		weekDefenceLabel.applyEffects(ChessColor.Black,ChessColor.Gray);
		weekDefenceLabel.setText("週守關"+weekDefence);
		
		weekChallengeLabel=new ShadowText(290,330,this.scene.keyValueStore.getFont(DisplaySize.Small.name()),"",20,HorizontalAlign.LEFT,2,this.scene.scene,SceneLayer.DialogToy.ordinal());
		weekChallengeLabel.applyBlendFunction();
		weekChallengeLabel.applyEffects(ChessColor.Black,ChessColor.Gray);
		weekChallengeLabel.setText("週闖關"+weekChallenge);
		
		// Starts hidden so the panel can be built along with the scene and shown only on demand.
		this.setPanelVisible(false);
	}

	/**
	 * Every shape created in the constructor must be listed here; a label left out would be
	 * visible from the start and never hide.
	 */
	private void setPanelVisible(boolean isVisible)
	{
		dialogSprite.setVisible(isVisible);
		userNameLabel.setVisible(isVisible);
		totalScoreLabel.setVisible(isVisible);
		weekWinLabel.setVisible(isVisible);
		dayWinLabel.setVisible(isVisible);
		rankNoteLabel.setVisible(isVisible);
		defenceScoreLabel.setVisible(isVisible);
		challengeScoreLabel.setVisible(isVisible);
		weekDefenceLabel.setVisible(isVisible);
		weekChallengeLabel.setVisible(isVisible);
	}
	
	public final void show()
	{
		this.setPanelVisible(true);
	}
	
	public final void hide()
	{
		this.setPanelVisible(false);
	}

}
