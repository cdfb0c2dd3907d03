/*
 * Builds the leaderboard screen and keeps it in step with local ranking tables. A column of tab
 * buttons picks either the official-rank view or one of five win-count views, and a tool column on
 * the right holds the page and scroll buttons. The constructor lays out every sprite and both
 * ten-row tables once; after that only text, tint and visibility change. Picking a view sets
 * rankType, getPageCount counts rows and finds the player's own rank, and showPage fills the rows
 * for one 1-based page. When a network is present, a socket connection is opened and
 * requestDbUpdate writes the player's stats over it.
 */
package com.evdeno.ChineseDarkChess2.RankList;

import com.evdeno.AUtility.DisplaySize;
import com.evdeno.AUtility.Logger;
import com.evdeno.AUtility.SceneLayer;
import com.evdeno.AUtility.scene.TimedSceneController;
import com.evdeno.AUtility.store.FontStore;
import com.evdeno.AUtility.store.SoundStore;
import com.evdeno.AUtility.store.TextureStore;
import com.evdeno.AUtility.text.ShadowText;
import com.evdeno.AUtility.ui.ChessColor;
import com.evdeno.ChineseDarkChess2.Store.PreferencesNewHelmetUnlock;
import com.evdeno.ChineseDarkChess2.Store.PreferencesNewScore;
import com.evdeno.ChineseDarkChess2.Store.PreferencesUser;
import com.evdeno.ChineseDarkChess2.ReplayList.ReturnButtonSprite;
import com.evdeno.ChineseDarkChess2.protocol.Util;
import com.evdeno.ChineseDarkChess2.ranking.DayWinCountTable;
import com.evdeno.ChineseDarkChess2.ranking.HistoryWinCountTable;
import com.evdeno.ChineseDarkChess2.ranking.KeyValueTable;
import com.evdeno.ChineseDarkChess2.ranking.OfficialRankEntry;
import com.evdeno.ChineseDarkChess2.ranking.OfficialRankList;
import com.evdeno.ChineseDarkChess2.ranking.OfficialRankTable;
import com.evdeno.ChineseDarkChess2.ranking.RankEntry;
import com.evdeno.ChineseDarkChess2.ranking.RankList;
import com.evdeno.ChineseDarkChess2.ranking.RankTable;
import com.evdeno.ChineseDarkChess2.ranking.WeekChallengeWinCountTable;
import com.evdeno.ChineseDarkChess2.ranking.WeekDefenceWinCountTable;
import com.evdeno.ChineseDarkChess2.ranking.WeekWinCountTable;
import com.evdeno.util.StringEntry;
import com.evdeno.socket.SocketConnection;
import com.evdeno.socket.message.PairListMessage;
import com.evdeno.logging.AsyncExecutor;

import java.util.ArrayList;
import java.util.Date;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.HorizontalAlign;

public final class RankListScene
  extends TimedSceneController
{
  /**
   * Page of official entries last fetched by fillOfficialRankPage; entry j is the one drawn in row
   * j and is matched to motto button j by that same index.
   */
  OfficialRankList currentRankResult;
  /**
   * Chooses which table getPageCount counts and showPage fills, so it must be set before either is
   * called.
   */
  RankCategory rankType;
  /**
   * Rows per page for rank numbers and the page count. The row widgets and the table queries use a
   * fixed 10, so this value must stay 10 for the numbers to line up with the rows.
   */
  int pageSize = 10;
  /**
   * Page numbers are 1-based once a view is shown; the value is 0 only before the first
   * showFirstPage.
   */
  int currentPage = 0;
  int pageCount;
  /**
   * The player's position in the current local table, where 0 means not found. getPageCount
   * refreshes it and uses it to show or hide the congrats button and to choose the own-rank text.
   */
  int myRank = 0;
  private ShadowText pageLabel;
  private ShadowText myRankLabel;
  boolean visible = true;
  /**
   * The four ShadowText headers of the win-count view, toggled as a group by
   * setTotalHeadersVisible.
   */
  private ArrayList headerLabels = new ArrayList();
  /**
   * Ten RankTables rows of the win-count view with four cells each; row i is drawn 31 pixels below
   * row i-1.
   */
  private ArrayList totalRows = new ArrayList();
  private ArrayList officialHeaderLabels = new ArrayList();
  /**
   * Ten RankTables rows of the official view; they use six cells, two more than the win-count
   * rows.
   */
  private ArrayList officialRows = new ArrayList();
  /**
   * Ten RankEntryButton sprites, one per official row, shown only while that row holds an entry.
   */
  private ArrayList mottoSprites = new ArrayList();
  private PreferencesUser userPrefs;
  private PreferencesNewScore scorePrefs;
  private Sprite backSprite;
  private Sprite returnButton;
  private Sprite toyButton;
  ShadowText officialRankLabel;
  private Sprite totalWinButton;
  ShadowText totalWinLabel;
  private Sprite weekWinButton;
  ShadowText weekWinLabel;
  private Sprite dayWinButton;
  ShadowText dayWinLabel;
  private Sprite weekDefenceButton;
  ShadowText weekDefenceLabel;
  private Sprite weekChallengeButton;
  ShadowText weekChallengeLabel;
  private Sprite myScoreButton;
  ShadowText myRecordLabel;
  private Sprite refreshButton;
  private Sprite fastScrollUpButton;
  private Sprite scrollUpButton;
  private Sprite scrollDownButton;
  private Sprite fastScrollDownButton;
  private Sprite lastPageButton;
  private Sprite congratsButton;
  RankListPanel buttonPanel;
  /**
   * Set only when the constructor finds a network; requestDbUpdate writes to its output stream.
   */
  SocketConnection clientNetwork;
  
  /**
   * Creates every sprite and text item of the screen once, ends on the official view, and starts
   * networking only if a connection is available.
   */
  public RankListScene(BaseGameActivity activity, Scene scene, TextureStore textureStore, FontStore fontStore, SoundStore soundStore)
  {
    super(activity, scene);
    this.settings = textureStore;
    this.keyValueStore = fontStore;
    this.soundStore = soundStore;
    this.userPrefs = PreferencesUser.getLoadInstance(this.activity);
    this.scorePrefs = PreferencesNewScore.getLoadInstance(this.activity);
    // The background sits on the Back layer so every button and text layer draws over it.
    this.backSprite = new Sprite(0.0F, 0.0F, this.settings.getRegion(TextName.Background.name()));
    this.scene.getChild(SceneLayer.Back.ordinal()).attachChild(this.backSprite);
    this.returnButton = new ReturnButtonSprite(this, 1.0F, 1.0F, this.settings.getRegion(TextName.Return.name()));
    this.returnButton.setScale(0.9F);
    this.scene.registerTouchArea(this.returnButton, SceneLayer.MenuToy.ordinal());
    this.scene.getChild(SceneLayer.MenuToy.ordinal()).attachChild(this.returnButton);
    // Tab buttons form one column at x 30, 54 pixels apart from y 61 down to 385. Each label is
    // drawn 2 pixels lower than its button and slightly to its right.
    this.toyButton = new OfficialRankTabButton(this, 30.0F, 61.0F, this.settings.getRegion(TextName.Button.name()));
    this.scene.getChild(SceneLayer.Toy.ordinal()).attachChild(this.toyButton);
    this.scene.registerTouchArea(this.toyButton, SceneLayer.Toy.ordinal());
    this.officialRankLabel = new ShadowText(36.0F, 63.0F, this.keyValueStore.getFont(DisplaySize.Medium.name()), "", 10, HorizontalAlign.LEFT, 2.0F, this.scene, SceneLayer.Toy.ordinal());
    // Labels start black on gray. resetButtonColors restores this look, and the view being shown
    // switches its own label to white.
    this.officialRankLabel.applyEffects(ChessColor.Black, ChessColor.Gray);
    this.officialRankLabel.setText("官爵榜");
    this.officialRankLabel.setScale(0.7F);
    this.totalWinButton = new TotalWinCountTabButton(this, 30.0F, 115.0F, this.settings.getRegion(TextName.Button.name()));
    this.scene.getChild(SceneLayer.Toy.ordinal()).attachChild(this.totalWinButton);
    this.scene.registerTouchArea(this.totalWinButton, SceneLayer.Toy.ordinal());
    this.totalWinLabel = new ShadowText(36.0F, 117.0F, this.keyValueStore.getFont(DisplaySize.Medium.name()), "", 10, HorizontalAlign.LEFT, 2.0F, this.scene, SceneLayer.Toy.ordinal());
    this.totalWinLabel.applyEffects(ChessColor.Black, ChessColor.Gray);
    this.totalWinLabel.setText("總勝場");
    this.totalWinLabel.setScale(0.7F);
    this.weekWinButton = new WeekWinCountTabButton(this, 30.0F, 169.0F, this.settings.getRegion(TextName.Button.name()));
    this.scene.getChild(SceneLayer.Toy.ordinal()).attachChild(this.weekWinButton);
    this.scene.registerTouchArea(this.weekWinButton, SceneLayer.Toy.ordinal());
    this.weekWinLabel = new ShadowText(36.0F, 171.0F, this.keyValueStore.getFont(DisplaySize.Medium.name()), "", 10, HorizontalAlign.LEFT, 2.0F, this.scene, SceneLayer.Toy.ordinal());
    this.weekWinLabel.applyEffects(ChessColor.Black, ChessColor.Gray);
    this.weekWinLabel.setText("週勝場");
    this.weekWinLabel.setScale(0.7F);
    this.dayWinButton = new DayWinCountTabButton(this, 30.0F, 223.0F, this.settings.getRegion(TextName.Button.name()));
    this.scene.getChild(SceneLayer.Toy.ordinal()).attachChild(this.dayWinButton);
    this.scene.registerTouchArea(this.dayWinButton, SceneLayer.Toy.ordinal());
    this.dayWinLabel = new ShadowText(36.0F, 225.0F, this.keyValueStore.getFont(DisplaySize.Medium.name()), "", 10, HorizontalAlign.LEFT, 2.0F, this.scene, SceneLayer.Toy.ordinal());
    this.dayWinLabel.applyEffects(ChessColor.Black, ChessColor.Gray);
    this.dayWinLabel.setText("日勝場");
    this.dayWinLabel.setScale(0.7F);
    this.weekDefenceButton = new WeekDefenceTabButton(this, 30.0F, 277.0F, this.settings.getRegion(TextName.Button.name()));
    this.scene.getChild(SceneLayer.Toy.ordinal()).attachChild(this.weekDefenceButton);
    this.scene.registerTouchArea(this.weekDefenceButton, SceneLayer.Toy.ordinal());
    this.weekDefenceLabel = new ShadowText(36.0F, 279.0F, this.keyValueStore.getFont(DisplaySize.Medium.name()), "", 10, HorizontalAlign.LEFT, 2.0F, this.scene, SceneLayer.Toy.ordinal());
    this.weekDefenceLabel.applyEffects(ChessColor.Black, ChessColor.Gray);
    this.weekDefenceLabel.setText("週守關");
    this.weekDefenceLabel.setScale(0.7F);
    this.weekChallengeButton = new WeekChallengeTabButton(this, 30.0F, 331.0F, this.settings.getRegion(TextName.Button.name()));
    this.scene.getChild(SceneLayer.Toy.ordinal()).attachChild(this.weekChallengeButton);
    this.scene.registerTouchArea(this.weekChallengeButton, SceneLayer.Toy.ordinal());
    this.weekChallengeLabel = new ShadowText(36.0F, 333.0F, this.keyValueStore.getFont(DisplaySize.Medium.name()), "", 10, HorizontalAlign.LEFT, 2.0F, this.scene, SceneLayer.Toy.ordinal());
    this.weekChallengeLabel.applyEffects(ChessColor.Black, ChessColor.Gray);
    this.weekChallengeLabel.setText("週闖關");
    this.weekChallengeLabel.setScale(0.7F);
    this.myScoreButton = new MyScoreTabButton(this, 30.0F, 385.0F, this.settings.getRegion(TextName.Button.name()));
    this.scene.getChild(SceneLayer.Toy.ordinal()).attachChild(this.myScoreButton);
    this.scene.registerTouchArea(this.myScoreButton, SceneLayer.Toy.ordinal());
    // This label starts further left and is scaled smaller than the other tab labels, since its
    // text is one character longer.
    this.myRecordLabel = new ShadowText(16.0F, 387.0F, this.keyValueStore.getFont(DisplaySize.Medium.name()), "", 10, HorizontalAlign.LEFT, 2.0F, this.scene, SceneLayer.Toy.ordinal());
    this.myRecordLabel.applyEffects(ChessColor.Black, ChessColor.Gray);
    this.myRecordLabel.setText("我的戰績");
    this.myRecordLabel.setScale(0.6F);
    // Tool buttons sit at x 735, 54 pixels apart from y 98 down to 368, all scaled by 1.18. The
    // congrats button sits above them at 739, 39.
    this.refreshButton = new RefreshButton(this, 735.0F, 98.0F, this.settings.getRegion(TextName.Top.name()));
    this.scene.getChild(SceneLayer.ToolBack.ordinal()).attachChild(this.refreshButton);
    this.scene.registerTouchArea(this.refreshButton, SceneLayer.ToolBack.ordinal());
    this.refreshButton.setScale(1.18F);
    this.fastScrollUpButton = new FastScrollUpSprite(this, 735.0F, 152.0F, this.settings.getRegion(TextName.UpUp.name()));
    this.scene.getChild(SceneLayer.ToolBack.ordinal()).attachChild(this.fastScrollUpButton);
    this.scene.registerTouchArea(this.fastScrollUpButton, SceneLayer.ToolBack.ordinal());
    this.fastScrollUpButton.setScale(1.18F);
    this.scrollUpButton = new ScrollUpSprite(this, 735.0F, 206.0F, this.settings.getRegion(TextName.Up.name()));
    this.scene.getChild(SceneLayer.ToolBack.ordinal()).attachChild(this.scrollUpButton);
    this.scene.registerTouchArea(this.scrollUpButton, SceneLayer.ToolBack.ordinal());
    this.scrollUpButton.setScale(1.18F);
    this.scrollDownButton = new ScrollDownSprite(this, 735.0F, 260.0F, this.settings.getRegion(TextName.Down.name()));
    this.scene.getChild(SceneLayer.ToolBack.ordinal()).attachChild(this.scrollDownButton);
    this.scene.registerTouchArea(this.scrollDownButton, SceneLayer.ToolBack.ordinal());
    this.scrollDownButton.setScale(1.18F);
    this.fastScrollDownButton = new FastScrollDownSprite(this, 735.0F, 314.0F, this.settings.getRegion(TextName.DownDown.name()));
    this.scene.getChild(SceneLayer.ToolBack.ordinal()).attachChild(this.fastScrollDownButton);
    this.scene.registerTouchArea(this.fastScrollDownButton, SceneLayer.ToolBack.ordinal());
    this.fastScrollDownButton.setScale(1.18F);
    this.lastPageButton = new LastPageButton(this, 735.0F, 368.0F, this.settings.getRegion(TextName.Bottom.name()));
    this.scene.getChild(SceneLayer.ToolBack.ordinal()).attachChild(this.lastPageButton);
    this.scene.registerTouchArea(this.lastPageButton, SceneLayer.ToolBack.ordinal());
    this.lastPageButton.setScale(1.18F);
    this.congratsButton = new CongratsRankButton(this, 739.0F, 39.0F, this.settings.getRegion(TextName.Me.name()));
    this.scene.getChild(SceneLayer.ToolBack.ordinal()).attachChild(this.congratsButton);
    this.scene.registerTouchArea(this.congratsButton, SceneLayer.ToolBack.ordinal());
    this.congratsButton.setScale(1.18F);
    // Both table builds must run before showOfficialRank. createTotalHeaders also creates
    // pageLabel and myRankLabel, which showPage and getPageCount write to.
    createTotalHeaders();
    createOfficialHeaders();
    // buttonPanel must exist before showOfficialRank, because resetButtonColors calls its hide
    // method.
    this.buttonPanel = new RankListPanel(this);
    showOfficialRank();
    // With no network the local tables are still shown; a toast explains that no update is
    // possible, and clientNetwork stays null.
    if (!Util.isNetworkAvailable(this.activity))
    {
      this.dialogs.showLongToast("沒有網際網路,無法更新最新記錄!");
      return;
    }
    // The response handler is given this scene. The score submission task runs through
    // AsyncExecutor, so the constructor returns without waiting for it.
    this.clientNetwork = new SocketConnection(new RankResponseHandler(this));
    AsyncExecutor.execute(new ScoreSubmitTask(this));
  }
  
  /**
   * Clears all ten rows first, so a short or empty page leaves no text from an earlier page. It
   * then builds the table object for rankType and asks it for ten entries of the given page.
   */
  private void fillTotalRankPage(int page)
  {
    for (int i = 0; i < 10; i++)
    {
      RankTables row = (RankTables)this.totalRows.get(i);
      row.rankCell.setText("");
      row.scoreCell.setText("");
      row.detailCell.setText("");
      row.infoCell.setText("");
    }
    RankTable rankTable;
    if (this.rankType == RankCategory.TotalWinCount) {
      rankTable = new HistoryWinCountTable(this.activity);
    } else if (this.rankType == RankCategory.WeekWinCount) {
      rankTable = new WeekWinCountTable(this.activity);
    } else if (this.rankType == RankCategory.DayWinCount) {
      rankTable = new DayWinCountTable(this.activity);
    } else if (this.rankType == RankCategory.WeekDefence) {
      rankTable = new WeekDefenceWinCountTable(this.activity);
    } else if (this.rankType == RankCategory.WeekChallenge) {
      rankTable = new WeekChallengeWinCountTable(this.activity);
    } else {
      rankTable = null;
    }
    RankList rankList;
    if (rankTable != null) {
      rankList = rankTable.queryPage(10, page);
    } else {
      rankList = null;
    }
    // Only the first rankList.size() rows are written; the rest keep the blank text from the
    // clearing loop.
    for (int j = 0; j < rankList.size(); j++)
    {
      RankTables row = (RankTables)this.totalRows.get(j);
      // Absolute rank comes from page and row index: page 3, row 0 gives (3-1)*10+0+1 = 21, and
      // row 9 gives 30.
      row.rankCell.setText("" + ((page - 1) * this.pageSize + j + 1));
      row.scoreCell.setText("" + ((RankEntry)rankList.get(j)).winCount);
      row.detailCell.setText("" + ((RankEntry)rankList.get(j)).userName);
      row.infoCell.setText(Util.formatDateTime(((RankEntry)rankList.get(j)).modifyTime));
    }
  }
  
  /**
   * Clears all six cells of every official row and hides each motto button, so rows without an
   * entry show no text and nothing to tap.
   */
  private void fillOfficialRankPage(int page)
  {
    for (int i = 0; i < 10; i++)
    {
      RankTables row = (RankTables)this.officialRows.get(i);
      row.rankCell.setText("");
      row.scoreCell.setText("");
      row.detailCell.setText("");
      row.infoCell.setText("");
      row.playerCell.setText("");
      row.mottoCell.setText("");
      Util.setShapeVisible((Sprite)this.mottoSprites.get(i), false);
    }
    // A fresh OfficialRankTable is queried for every page. The result is also kept in
    // currentRankResult for lookups by row index.
    OfficialRankList officialRankList = new OfficialRankTable(this.activity).queryOfficialPage(10, page);
    this.currentRankResult = officialRankList;
    for (int j = 0; j < officialRankList.size(); j++)
    {
      RankTables row = (RankTables)this.officialRows.get(j);
      row.rankCell.setText("" + ((page - 1) * this.pageSize + j + 1));
      row.scoreCell.setText("" + ((OfficialRankEntry)officialRankList.get(j)).defenceAndChallenge);
      ShadowText levelText = row.detailCell;
      OfficialRankEntry levelEntry = (OfficialRankEntry)officialRankList.get(j);
      String levelName;
      // Official levels 8 down to 1 map to fixed title strings. Any other value, including 0 or a
      // negative number, gets the default title.
      if (levelEntry.officialLevel == 8) {
        levelName = "皇帝";
      } else if (levelEntry.officialLevel == 7) {
        levelName = "國王";
      } else if (levelEntry.officialLevel == 6) {
        levelName = "將軍";
      } else if (levelEntry.officialLevel == 5) {
        levelName = "公爵";
      } else if (levelEntry.officialLevel == 4) {
        levelName = "侯爵";
      } else if (levelEntry.officialLevel == 3) {
        levelName = "伯爵";
      } else if (levelEntry.officialLevel == 2) {
        levelName = "子爵";
      } else if (levelEntry.officialLevel == 1) {
        levelName = "男爵";
      } else {
        levelName = "布衣";
      }
      levelText.setText(levelName);
      row.infoCell.setText(((OfficialRankEntry)officialRankList.get(j)).officialTitle);
      row.playerCell.setText(((OfficialRankEntry)officialRankList.get(j)).userName);
      ShadowText mottoText = row.mottoCell;
      OfficialRankEntry mottoEntry = (OfficialRankEntry)officialRankList.get(j);
      String motto;
      // A null motto shows as empty. A motto longer than 6 characters keeps its first 6 plus two
      // dots, so a 10-character motto shows as 8 characters, and a motto of 6 or fewer is shown
      // whole.
      if (mottoEntry.motto == null) {
        motto = "";
      } else if (mottoEntry.motto.length() > 6) {
        motto = mottoEntry.motto.substring(0, 6) + "..";
      } else {
        motto = mottoEntry.motto;
      }
      mottoText.setText(motto);
      // Shows the motto button only for rows that received an entry on this page.
      Util.setShapeVisible((Sprite)this.mottoSprites.get(j), true);
    }
  }
  
  /**
   * Builds the win-count view: four headers at x 200, 300, 400 and 600 on y 65, and ten empty rows
   * of cells in the same columns.
   */
  private void createTotalHeaders()
  {
    ShadowText rankHeader = new ShadowText(200.0F, 65.0F, this.keyValueStore.getFont(DisplaySize.Small.name()), "", 10, HorizontalAlign.LEFT, 2.0F, this.scene, SceneLayer.Toy.ordinal());
    rankHeader.applyEffects(ChessColor.White, ChessColor.Gray);
    rankHeader.setText("排名");
    this.headerLabels.add(rankHeader);
    ShadowText winHeader = new ShadowText(300.0F, 65.0F, this.keyValueStore.getFont(DisplaySize.Small.name()), "", 10, HorizontalAlign.LEFT, 2.0F, this.scene, SceneLayer.Toy.ordinal());
    winHeader.applyEffects(ChessColor.White, ChessColor.Gray);
    winHeader.setText("勝場");
    this.headerLabels.add(winHeader);
    ShadowText nameHeader = new ShadowText(400.0F, 65.0F, this.keyValueStore.getFont(DisplaySize.Small.name()), "", 10, HorizontalAlign.LEFT, 2.0F, this.scene, SceneLayer.Toy.ordinal());
    nameHeader.applyEffects(ChessColor.White, ChessColor.Gray);
    nameHeader.setText("玩家名稱");
    this.headerLabels.add(nameHeader);
    ShadowText timeHeader = new ShadowText(600.0F, 65.0F, this.keyValueStore.getFont(DisplaySize.Small.name()), "", 10, HorizontalAlign.LEFT, 2.0F, this.scene, SceneLayer.Toy.ordinal());
    timeHeader.applyEffects(ChessColor.White, ChessColor.Gray);
    timeHeader.setText("締造時間");
    this.headerLabels.add(timeHeader);
    for (int i = 0; i < 10; i++)
    {
      RankTables row = new RankTables(this);
      // Row y is i*31+102, so row 0 is at 102 and row 9 at 381.
      row.rankCell = new ShadowText(200.0F, i * 31.0F + 102.0F, this.keyValueStore.getFont(DisplaySize.Small.name()), "", 10, HorizontalAlign.LEFT, 2.0F, this.scene, SceneLayer.Toy.ordinal());
      row.rankCell.applyEffects(ChessColor.White, ChessColor.Gray);
      row.rankCell.setText("");
      row.scoreCell = new ShadowText(300.0F, i * 31.0F + 102.0F, this.keyValueStore.getFont(DisplaySize.Small.name()), "", 10, HorizontalAlign.LEFT, 2.0F, this.scene, SceneLayer.Toy.ordinal());
      row.scoreCell.applyEffects(ChessColor.White, ChessColor.Gray);
      row.scoreCell.setText("");
      row.detailCell = new ShadowText(400.0F, i * 31.0F + 102.0F, this.keyValueStore.getFont(DisplaySize.Small.name()), "", 10, HorizontalAlign.LEFT, 2.0F, this.scene, SceneLayer.Toy.ordinal());
      row.detailCell.applyEffects(ChessColor.White, ChessColor.Gray);
      row.detailCell.setText("");
      row.infoCell = new ShadowText(600.0F, i * 31.0F + 102.0F, this.keyValueStore.getFont(DisplaySize.Small.name()), "", 10, HorizontalAlign.LEFT, 2.0F, this.scene, SceneLayer.Toy.ordinal());
      row.infoCell.applyEffects(ChessColor.White, ChessColor.Gray);
      row.infoCell.setText("");
      this.totalRows.add(row);
    }
    // pageLabel and myRankLabel are shared by both views and no view switch hides them. The
    // starting page text is replaced by the first showPage.
    this.pageLabel = new ShadowText(710.0F, 454.0F, this.keyValueStore.getFont(DisplaySize.Small.name()), "", 10, HorizontalAlign.LEFT, 2.0F, this.scene, SceneLayer.ToolBack.ordinal());
    this.pageLabel.applyEffects(ChessColor.Yellow, ChessColor.Gray);
    this.pageLabel.setText("頁次1/10");
    this.myRankLabel = new ShadowText(530.0F, 24.0F, this.keyValueStore.getFont(DisplaySize.Small.name()), "", 20, HorizontalAlign.LEFT, 2.0F, this.scene, SceneLayer.ToolBack.ordinal());
    this.myRankLabel.applyEffects(ChessColor.White, ChessColor.Gray);
    this.myRankLabel.setText("");
  }
  
  /**
   * Builds the official view: six headers at x 200, 245, 302, 348, 428 and 570 on y 65, ten rows
   * on the same 31-pixel spacing as the win-count rows, and a motto button per row.
   */
  private void createOfficialHeaders()
  {
    ShadowText rankHeader = new ShadowText(200.0F, 65.0F, this.keyValueStore.getFont(DisplaySize.Small.name()), "", 10, HorizontalAlign.LEFT, 2.0F, this.scene, SceneLayer.Toy.ordinal());
    rankHeader.applyEffects(ChessColor.White, ChessColor.Gray);
    rankHeader.setText("排名");
    this.officialHeaderLabels.add(rankHeader);
    ShadowText scoreHeader = new ShadowText(245.0F, 65.0F, this.keyValueStore.getFont(DisplaySize.Small.name()), "", 10, HorizontalAlign.LEFT, 2.0F, this.scene, SceneLayer.Toy.ordinal());
    scoreHeader.applyEffects(ChessColor.White, ChessColor.Gray);
    scoreHeader.setText("守+闖");
    this.officialHeaderLabels.add(scoreHeader);
    ShadowText levelHeader = new ShadowText(302.0F, 65.0F, this.keyValueStore.getFont(DisplaySize.Small.name()), "", 10, HorizontalAlign.LEFT, 2.0F, this.scene, SceneLayer.Toy.ordinal());
    levelHeader.applyEffects(ChessColor.White, ChessColor.Gray);
    levelHeader.setText("官位");
    this.officialHeaderLabels.add(levelHeader);
    ShadowText titleHeader = new ShadowText(348.0F, 65.0F, this.keyValueStore.getFont(DisplaySize.Small.name()), "", 10, HorizontalAlign.LEFT, 2.0F, this.scene, SceneLayer.Toy.ordinal());
    titleHeader.applyEffects(ChessColor.White, ChessColor.Gray);
    titleHeader.setText("封號");
    this.officialHeaderLabels.add(titleHeader);
    ShadowText nameHeader = new ShadowText(428.0F, 65.0F, this.keyValueStore.getFont(DisplaySize.Small.name()), "", 10, HorizontalAlign.LEFT, 2.0F, this.scene, SceneLayer.Toy.ordinal());
    nameHeader.applyEffects(ChessColor.White, ChessColor.Gray);
    nameHeader.setText("玩家名稱");
    this.officialHeaderLabels.add(nameHeader);
    ShadowText mottoHeader = new ShadowText(570.0F, 65.0F, this.keyValueStore.getFont(DisplaySize.Small.name()), "", 5, HorizontalAlign.LEFT, 2.0F, this.scene, SceneLayer.Toy.ordinal());
    mottoHeader.applyEffects(ChessColor.White, ChessColor.Gray);
    mottoHeader.setText("名將語錄");
    this.officialHeaderLabels.add(mottoHeader);
    for (int i = 0; i < 10; i++)
    {
      RankTables row = new RankTables(this);
      row.rankCell = new ShadowText(200.0F, i * 31.0F + 102.0F, this.keyValueStore.getFont(DisplaySize.Small.name()), "", 10, HorizontalAlign.LEFT, 2.0F, this.scene, SceneLayer.Toy.ordinal());
      row.rankCell.applyEffects(ChessColor.White, ChessColor.Gray);
      row.rankCell.setText("");
      row.scoreCell = new ShadowText(245.0F, i * 31.0F + 102.0F, this.keyValueStore.getFont(DisplaySize.Small.name()), "", 10, HorizontalAlign.LEFT, 2.0F, this.scene, SceneLayer.Toy.ordinal());
      row.scoreCell.applyEffects(ChessColor.White, ChessColor.Gray);
      row.scoreCell.setText("");
      row.detailCell = new ShadowText(302.0F, i * 31.0F + 102.0F, this.keyValueStore.getFont(DisplaySize.Small.name()), "", 10, HorizontalAlign.LEFT, 2.0F, this.scene, SceneLayer.Toy.ordinal());
      row.detailCell.applyEffects(ChessColor.White, ChessColor.Gray);
      row.detailCell.setText("");
      row.infoCell = new ShadowText(348.0F, i * 31.0F + 102.0F, this.keyValueStore.getFont(DisplaySize.Small.name()), "", 10, HorizontalAlign.LEFT, 2.0F, this.scene, SceneLayer.Toy.ordinal());
      row.infoCell.applyEffects(ChessColor.White, ChessColor.Gray);
      row.infoCell.setText("");
      row.playerCell = new ShadowText(428.0F, i * 31.0F + 102.0F, this.keyValueStore.getFont(DisplaySize.Small.name()), "", 10, HorizontalAlign.LEFT, 2.0F, this.scene, SceneLayer.Toy.ordinal());
      row.playerCell.applyEffects(ChessColor.White, ChessColor.Gray);
      row.playerCell.setText("");
      row.mottoCell = new ShadowText(570.0F, i * 31.0F + 102.0F, this.keyValueStore.getFont(DisplaySize.Small.name()), "", 10, HorizontalAlign.LEFT, 2.0F, this.scene, SceneLayer.Toy.ordinal());
      row.mottoCell.applyEffects(ChessColor.White, ChessColor.Gray);
      row.mottoCell.setText("");
      this.officialRows.add(row);
    }
    for (int j = 0; j < 10; j++)
    {
      // Each 30x30 motto button sits at x 690 on its row's y and is given its row index j. That
      // index matches the entry index in currentRankResult.
      RankEntryButton rankEntryButton = new RankEntryButton(this, 690.0F, 31.0F * j + 102.0F, 30.0F, 30.0F, this.settings.getRegion(TextName.Motto.name()), j);
      this.scene.getChild(SceneLayer.Toy.ordinal()).attachChild(rankEntryButton);
      this.scene.registerTouchArea(rankEntryButton, SceneLayer.Toy.ordinal());
      this.mottoSprites.add(rankEntryButton);
    }
  }
  
  /**
   * Synchronized, so page changes made from different threads do not interleave their label and
   * row writes. The label reads the prefix followed by page/pageCount, for example 2/5. Callers
   * must keep page within 1..pageCount, because no bound is checked here.
   */
  public final synchronized void showPage(int page)
  {
    String text = "頁次" + page + "/" + this.pageCount;
    this.pageLabel.setText(text);
    // Only the official view goes to fillOfficialRankPage; every other rankType goes to
    // fillTotalRankPage.
    if (this.rankType == RankCategory.OfficialRank)
    {
      fillOfficialRankPage(page);
      return;
    }
    fillTotalRankPage(page);
  }
  
  final void setTotalHeadersVisible(boolean visible)
  {
    for (int i = 0; i < this.headerLabels.size(); i++) {
      ((ShadowText)this.headerLabels.get(i)).setVisible(visible);
    }
  }
  
  /**
   * Besides returning the page count, this refreshes myRank, shows or hides the congrats button,
   * and rewrites myRankLabel. Each branch builds a new table object, counts its rows and looks up
   * the player by PrivateID.
   */
  final int getPageCount(int pageSize)
  {
    long count = 0L;
    if (this.rankType == RankCategory.OfficialRank)
    {
      OfficialRankTable officialRankTable = new OfficialRankTable(this.activity);
      count = officialRankTable.count();
      this.myRank = officialRankTable.getOfficialRank(this.userPrefs.PrivateID);
    }
    else if (this.rankType == RankCategory.TotalWinCount)
    {
      RankTable rankTable = new HistoryWinCountTable(this.activity);
      count = rankTable.count();
      this.myRank = rankTable.getRank(this.userPrefs.PrivateID);
    }
    else if (this.rankType == RankCategory.WeekWinCount)
    {
      RankTable rankTable = new WeekWinCountTable(this.activity);
      count = rankTable.count();
      this.myRank = rankTable.getRank(this.userPrefs.PrivateID);
    }
    else if (this.rankType == RankCategory.DayWinCount)
    {
      RankTable rankTable = new DayWinCountTable(this.activity);
      count = rankTable.count();
      this.myRank = rankTable.getRank(this.userPrefs.PrivateID);
    }
    else if (this.rankType == RankCategory.WeekDefence)
    {
      RankTable rankTable = new WeekDefenceWinCountTable(this.activity);
      count = rankTable.count();
      this.myRank = rankTable.getRank(this.userPrefs.PrivateID);
    }
    else if (this.rankType == RankCategory.WeekChallenge)
    {
      RankTable rankTable = new WeekChallengeWinCountTable(this.activity);
      count = rankTable.count();
      this.myRank = rankTable.getRank(this.userPrefs.PrivateID);
    }
    // myRank 0 means the player is not on the local table, so the congrats button is hidden.
    if (this.myRank == 0) {
      Util.setShapeVisible(this.congratsButton, false);
    } else {
      Util.setShapeVisible(this.congratsButton, true);
    }
    // A stored overall rank below the cut-off is shown as just past it, unless the player is on the local list
    if ((this.rankType == RankCategory.OfficialRank) && (this.scorePrefs.getDefenceAndChallengeWinCount() > 0))
    {
      int storedRank = Util.toInt(new KeyValueTable(this.activity).queryAll().getValueByKey("MyOfficialRank"), 0);
      if (storedRank != 0)
      {
        // Worked numbers: with a stored rank of 120 and the player not on the local list, 510 is
        // shown; a stored rank of 620 is shown as 620; a local myRank such as 7 always wins over
        // the stored value. A stored value of 0 clears the label.
        int shownRank = storedRank < 500 ? 510 : storedRank;
        int rank = this.myRank != 0 ? this.myRank : shownRank;
        this.myRankLabel.setText("我官爵總排名:第" + rank + "名");
      }
      else
      {
        this.myRankLabel.setText("");
      }
    }
    else if ((this.rankType == RankCategory.TotalWinCount) && (this.scorePrefs.OnlinePK_WinCount > 0))
    {
      int storedRank = Util.toInt(new KeyValueTable(this.activity).queryAll().getValueByKey("MyTotalRank"), 0);
      if (storedRank != 0)
      {
        // Same rule for the win-count total with a 300 cut-off: a stored rank of 250 is shown as
        // 310, and a stored rank of 450 as 450, unless myRank is nonzero.
        int shownRank = storedRank < 300 ? 310 : storedRank;
        int rank = this.myRank != 0 ? this.myRank : shownRank;
        this.myRankLabel.setText("我勝場總排名:第" + rank + "名");
      }
      else
      {
        this.myRankLabel.setText("");
      }
    }
    else
    {
      // The other three views, or a player with no wins of the relevant kind, show no own-rank
      // text.
      this.myRankLabel.setText("");
    }
    // Ceiling division: 25 rows give 24/10+1 = 3 pages, 20 give 2, and 0 give (-1)/10, which
    // truncates to 0, plus 1, so an empty table still reports 1 page.
    return (int)((count - 1L) / pageSize) + 1;
  }
  
  final void setOfficialHeadersVisible(boolean visible)
  {
    for (int i = 0; i < this.officialHeaderLabels.size(); i++) {
      ((ShadowText)this.officialHeaderLabels.get(i)).setVisible(visible);
    }
  }
  
  /**
   * Left empty: nothing on this screen changes on the fast timer.
   */
  @Override
  protected final void onFastTick() {}
  
  /**
   * Toggles all four cells of every win-count row; it does not change their text.
   */
  final void setTotalRowsVisible(boolean visible)
  {
    for (int i = 0; i < this.totalRows.size(); i++)
    {
      ((RankTables)this.totalRows.get(i)).rankCell.setVisible(visible);
      ((RankTables)this.totalRows.get(i)).scoreCell.setVisible(visible);
      ((RankTables)this.totalRows.get(i)).detailCell.setVisible(visible);
      ((RankTables)this.totalRows.get(i)).infoCell.setVisible(visible);
    }
  }
  
  /**
   * Left empty: nothing on this screen changes on the per-second timer.
   */
  @Override
  protected final void onSecondTick() {}
  
  /**
   * Toggles all six cells of every official row; the motto buttons are handled separately.
   */
  final void setOfficialRowsVisible(boolean visible)
  {
    for (int i = 0; i < this.officialRows.size(); i++)
    {
      ((RankTables)this.officialRows.get(i)).rankCell.setVisible(visible);
      ((RankTables)this.officialRows.get(i)).scoreCell.setVisible(visible);
      ((RankTables)this.officialRows.get(i)).detailCell.setVisible(visible);
      ((RankTables)this.officialRows.get(i)).infoCell.setVisible(visible);
      ((RankTables)this.officialRows.get(i)).playerCell.setVisible(visible);
      ((RankTables)this.officialRows.get(i)).mottoCell.setVisible(visible);
    }
  }
  
  final void setMottoVisible(boolean visible)
  {
    for (int i = 0; i < this.mottoSprites.size(); i++) {
      Util.setShapeVisible((Sprite)this.mottoSprites.get(i), false);
    }
  }
  
  /**
   * Switches to the official view. Every tab is reset, this tab is dimmed to 0.7 gray with a white
   * label, then the win-count widgets are hidden and the official widgets shown.
   */
  public final void showOfficialRank()
  {
    resetButtonColors();
    this.toyButton.setColor(0.7F, 0.7F, 0.7F);
    this.officialRankLabel.applyEffects(ChessColor.White, ChessColor.Gray);
    setTotalHeadersVisible(false);
    setTotalRowsVisible(false);
    setOfficialHeadersVisible(true);
    setOfficialRowsVisible(true);
    // Motto buttons start hidden here. fillOfficialRankPage then shows them only for rows that
    // receive an entry.
    setMottoVisible(false);
    // rankType must be set before getPageCount, which branches on it. pageCount must be set before
    // showFirstPage, whose page label reads it.
    this.rankType = RankCategory.OfficialRank;
    this.pageCount = getPageCount(this.pageSize);
    showFirstPage();
  }
  
  /**
   * Sends one command message of key/value pairs: the update-now flag, the official level, the
   * combined defence and challenge wins, the online wins and losses, and the time of the local
   * database's last change. Preferences are reloaded on each call, so the figures sent are the
   * stored ones at send time.
   */
  final void requestDbUpdate(boolean updateRightNow)
  {
    PreferencesNewScore score = PreferencesNewScore.getLoadInstance(this.activity);
    PreferencesNewHelmetUnlock helmetUnlock = PreferencesNewHelmetUnlock.getLoadInstance(this.activity);
    PairListMessage message = new PairListMessage();
    message.pairs.add(new StringEntry("_Command", "AskUpdateDB_ZipSql"));
    message.pairs.add(new StringEntry("IsUpdateRightNow", Util.toText(Boolean.valueOf(updateRightNow), "")));
    message.pairs.add(new StringEntry("OL", "" + helmetUnlock.OfficialLevel));
    message.pairs.add(new StringEntry("DC", Util.toText(Integer.valueOf(score.Defence_WinCount + score.Challenge_WinCount), "")));
    message.pairs.add(new StringEntry("WC", Util.toText(Integer.valueOf(score.OnlinePK_WinCount), "")));
    message.pairs.add(new StringEntry("LC", Util.toText(Integer.valueOf(score.OnlinePK_LoseCount), "")));
    // The time is read from the stored ModifyTime through getClientDbTime, formatted with
    // milliseconds, and logged before it is added.
    String clientDbTime = Util.formatDateTimeMillis(getClientDbTime());
    Logger.logWarning("clientDB_Time:" + clientDbTime);
    message.pairs.add(new StringEntry("ClientDB_Time", clientDbTime));
    try
    {
      // Writes straight to the socket's output stream on the calling thread.
      message.write(this.clientNetwork.getDataOutputStream());
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Puts every tab back to full white tint with a black label and hides buttonPanel. A caller that
   * shows a view then highlights its own tab afterwards.
   */
  final void resetButtonColors()
  {
    this.toyButton.setColor(1.0F, 1.0F, 1.0F);
    this.totalWinButton.setColor(1.0F, 1.0F, 1.0F);
    this.weekWinButton.setColor(1.0F, 1.0F, 1.0F);
    this.dayWinButton.setColor(1.0F, 1.0F, 1.0F);
    this.weekDefenceButton.setColor(1.0F, 1.0F, 1.0F);
    this.weekChallengeButton.setColor(1.0F, 1.0F, 1.0F);
    this.myScoreButton.setColor(1.0F, 1.0F, 1.0F);
    this.officialRankLabel.applyEffects(ChessColor.Black, ChessColor.Gray);
    this.totalWinLabel.applyEffects(ChessColor.Black, ChessColor.Gray);
    this.weekWinLabel.applyEffects(ChessColor.Black, ChessColor.Gray);
    this.dayWinLabel.applyEffects(ChessColor.Black, ChessColor.Gray);
    this.weekDefenceLabel.applyEffects(ChessColor.Black, ChessColor.Gray);
    this.weekChallengeLabel.applyEffects(ChessColor.Black, ChessColor.Gray);
    this.myRecordLabel.applyEffects(ChessColor.Black, ChessColor.Gray);
    this.buttonPanel.hide();
  }
  
  /**
   * Always restarts at page 1, so a view switch or refresh never keeps the page of the previous
   * view.
   */
  public final void showFirstPage()
  {
    this.currentPage = 1;
    showPage(this.currentPage);
  }
  
  /**
   * Reads the ModifyTime value from the local key-value table and parses it as a date-time.
   * requestDbUpdate reports it to the server.
   */
  final Date getClientDbTime()
  {
    return Util.parseDateTime(new KeyValueTable(this.activity).queryAll().getValueByKey("ModifyTime"));
  }
}
