/*
 * Runs one Chinese dark chess match screen. The constructor draws the background, avatars, name
 * and score texts and notices, builds the board, clock and dialog controllers, and then sets them
 * up for the GameMode, loading a saved game in Replay mode. startGame starts two ticks: the fast
 * tick fades chat bubbles and drives the hand-game countdown, and the second tick runs the online
 * turn clock until it calls a timeout. finishGame is the single end point: it locks input, closes
 * panels, updates stored scores and helmet unlocks, writes the result record and schedules the
 * result popup. uploadScore and uploadBestScore send counters to the server over sockets,
 * applyServerData merges counters that come back, and buildGameState and restoreGame move the
 * board and command record in and out as compressed text.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.AUtility.DisplaySize;
import com.evdeno.AUtility.GameResult;
import com.evdeno.AUtility.Logger;
import com.evdeno.AUtility.ScreenConfig;
import com.evdeno.AUtility.SceneLayer;
import com.evdeno.AUtility.scene.TimedSceneController;
import com.evdeno.AUtility.store.FontStore;
import com.evdeno.AUtility.store.SoundStore;
import com.evdeno.AUtility.store.TextureStore;
import com.evdeno.AUtility.text.ShadowText;
import com.evdeno.AUtility.ui.ChessColor;
import com.evdeno.AUtility.ui.KeyedTextureHolder;
import com.evdeno.ChineseDarkChess2.AppConfig;
import com.evdeno.ChineseDarkChess2.Center.SaveKC_Data;
import com.evdeno.ChineseDarkChess2.Store.LabelSet;
import com.evdeno.ChineseDarkChess2.Store.PreferencesEB;
import com.evdeno.ChineseDarkChess2.Store.PreferencesGameOptions;
import com.evdeno.ChineseDarkChess2.Store.PreferencesLastRecord;
import com.evdeno.ChineseDarkChess2.Store.PreferencesNewHelmetUnlock;
import com.evdeno.ChineseDarkChess2.Store.PreferencesNewScore;
import com.evdeno.ChineseDarkChess2.Store.PreferencesUser;
import com.evdeno.ChineseDarkChess2.ranking.KeyValueTable;
import com.evdeno.ChineseDarkChess2.storage.ReplaySave;
import com.evdeno.ChineseDarkChess2.storage.ReplaySaveTable;
import com.evdeno.ChineseDarkChess2.storage.ResultRecord;
import com.evdeno.ChineseDarkChess2.storage.ResultRecordTable;
import com.evdeno.ChineseDarkChess2.protocol.ActionType;
import com.evdeno.ChineseDarkChess2.protocol.MyInfoMessage;
import com.evdeno.ChineseDarkChess2.protocol.Util;
import com.evdeno.ChineseDarkChess2.protocol.account.ScoreRecord;
import com.evdeno.ChineseDarkChess2.storage2.BoardXml;
import com.evdeno.ChineseDarkChess2.storage2.CommandXml;
import com.evdeno.chess.Difficulty;
import com.evdeno.chess.Side;
import com.evdeno.util.StringEntry;
import com.evdeno.chess.IntCounter;
import com.evdeno.logging.AsyncExecutor;
import com.evdeno.logging.Duration;
import com.evdeno.logging.ProfanityFilter;
import com.evdeno.logging.RandomUtil;
import com.evdeno.socket.SocketConnection;
import com.evdeno.socket.message.MessageType;
import com.evdeno.socket.message.PairListMessage;
import com.evdeno.util.version.Version;

import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.Date;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.HorizontalAlign;

/**
 * Most fields are package-private so the controllers and dialogs built with this scene can read
 * and change them directly, as the chat and replay code below does through their game reference.
 */
public final class GameScene extends TimedSceneController {

	GameMode gameMode;
	int turnCounter;
	GameVariant gameVariant;
	boolean isGameStarted;
	/**
	 * Guards every online-only step here: the chat controls, stopping the clock in finishGame,
	 * menuTabPanel access in the tick and setTurnEnabled, and the forfeit dialog in requestQuit.
	 */
	boolean isOnline;
	/**
	 * finishGame sets this first, so any later end event returns at once; resetBoard clears it for
	 * the next game.
	 */
	boolean isGameOver;
	boolean isPaused;
	/**
	 * When true, finishGame skips the ranked win counter, the periodic sync and the official-data
	 * refresh, and both upload methods send nothing.
	 */
	boolean isOffline;
	boolean isAborted;
	boolean entryFeeCharged;
	/**
	 * onConnectionTimeout shows its dialog only while this is false.
	 */
	boolean connectionLost;
	boolean isWaitingOpponent;
	/**
	 * Read by update(); if nothing set it after the alive check, the connection is treated as
	 * timed out.
	 */
	boolean connectAlive;
	boolean isBackupServer;
	
	/**
	 * Lets requestQuit leave during the hand game before the game starts, at most three times
	 * until markGameStarted resets the stored count.
	 */
	boolean isHandPoseQuit;

	/**
	 * Default until applyOpponentInfo parses the opponent's tag; the version decides whether chat
	 * toys open.
	 */
	Version opponentVersion = new Version("1.0.0");
	private String opponentGameKey;
	
	private int[] pieceStates = new int[128];
	private int[] pieceFlags = new int[128];
	
	
	MenuTabPanel menuTabPanel;
	FilePanel filePanel;
	HandGameDialog handGameDialog;

	BoardController boardController;
	TimerPanel clockController;
	ResultDialog resultPopup;
	WaitingDialog waitingDialog;
	ReplayToolbar replayController;
	SaveLoadDialog saveLoadDialog;
	RematchDialog rematchDialog;
	PrivateRoomDialog privateRoomPanel;
	DrawOfferDialog drawOfferDialog;
	ChatToolbar chatToolbar;
	ChatPanel chatPanel;
	private KeyedTextureHolder opponentHelmetHolder;
	private KeyedTextureHolder opponentHelmetBackHolder;

	ActionListener gameHost;

	public boolean isReady = false;

	Object updateLock = new Object();
	Object scoreLock = new Object();

	private Rectangle backgroundRect;
	private Sprite returnButton;
	private Sprite coinIcon;
	private ShadowText coinCountText;
	AnimatedSprite writeEffect;
	private Sprite helmetBackSprite;
	private Sprite headUserSprite;
	private Sprite helmetUserSprite;
	private Sprite opponentHelmetBackSprite;
	private Sprite headOpponentSprite;
	private Sprite opponentHelmetSprite;
	private ShadowText userNameText;
	ShadowText userScoreText;
	private ShadowText opponentNameText;
	private ShadowText opponentScoreText;
	private ShadowText drawNoticeText;
	private ShadowText longCatchWarningText;
	private ShadowText trainingZoneLabel;
	private ShadowText bossLabelLeft;
	private ShadowText bossLabelRight;
	/**
	 * Top-left corner of the user's avatar stack (helmet back, head, helmet); the opponent's stack
	 * uses x 576 and the same y.
	 */
	public static float avatarX = 126;
	public static float avatarY = 1.5f;
	// Face tint used for the opponent and for two-player games
	private static float defaultFaceRed = 0.5997f;
	private static float defaultFaceGreen = 0.5997f;
	private static float defaultFaceBlue = 0.6077f;

	PreferencesUser userPrefs;
	PreferencesEB coinPrefs;
	PreferencesNewScore scorePrefs;
	PreferencesGameOptions gameOptionsPrefs;
	PreferencesNewHelmetUnlock unlockPrefs;
	PreferencesLastRecord lastRecordPrefs;

	/**
	 * Compressed board snapshot taken at the end of the constructor, before any move;
	 * buildGameState passes it on as the second label.
	 */
	private String gameKey;

	public GameScene(BaseGameActivity act, Scene gameScene,
			TextureStore textureStore, FontStore fontStore, SoundStore soundStore,
			GameMode gameMode, GameVariant variant, KeyedTextureHolder selfFaceHolder,
			KeyedTextureHolder opponentFaceHolder,
			ActionListener invoker) {
		super(act, gameScene);
		this.settings = textureStore;
		this.keyValueStore = fontStore;
		this.soundStore = soundStore;
		this.gameMode = gameMode;
		this.gameVariant = variant;
		this.opponentHelmetHolder = selfFaceHolder;
		this.opponentHelmetBackHolder = opponentFaceHolder;
		this.gameHost = invoker;
		
		// Only these three modes are online. menuTabPanel is created only for them.
		if (gameMode == GameMode.OnlinePK
				|| gameMode == GameMode.OnlineRookie
				|| gameMode == GameMode.OnlinePrivate)
			this.isOnline = true;

		// A null variant falls back to Standard, so getScoreSummary, saveGameRecord and
		// markGameStarted get a variant to work with.
		if (gameVariant == null)
			gameVariant = GameVariant.Standard;

		userPrefs = PreferencesUser.getLoadInstance(act);
		coinPrefs = PreferencesEB.getLoadInstance(act);
		scorePrefs = PreferencesNewScore.getLoadInstance(act);
		gameOptionsPrefs = PreferencesGameOptions.getLoadInstance(act);
		unlockPrefs = PreferencesNewHelmetUnlock.getLoadInstance(act);
		
		lastRecordPrefs = PreferencesLastRecord.getLoadInstance(act);

		// Clear the stores when the package name does not match
		String cleanName = Util.decodeBase64ToString(AppConfig.encodedText);
		if (!act.getPackageName().equals(cleanName)) {
			if (keyValueStore != null)
				keyValueStore.clear();
			if (settings != null)
				settings.clearAll();
		}

		backgroundRect = new Rectangle(0, 0, ScreenConfig.screenWidth,
				ScreenConfig.screenHeight);
		backgroundRect.setColor(0.8203125f, 0.75f, 0.59375f);
		gameScene.getChild(SceneLayer.Back.ordinal()).attachChild(backgroundRect);

		// The return button is registered as a touch area as well as attached, so it reacts to
		// touches on the ToolToy layer.
		returnButton = new ReturnButton(this, 1, 1, settings.getRegion(TextureName.Return
				.name()));
		returnButton.setScale(0.9f);
		gameScene.registerTouchArea(returnButton, SceneLayer.ToolToy.ordinal());

		gameScene.getChild(SceneLayer.ToolToy.ordinal()).attachChild(returnButton);

		coinIcon = new Sprite(65, 55, 24, 24, settings.getRegion(TextureName.SmallCoin
				.name()));
		coinIcon.setScaleCenter(0, 0);
		gameScene.getChild(SceneLayer.ToolBack.ordinal()).attachChild(coinIcon);
		// The coin count sits just right of the icon, at x 65 plus the icon's scaled width, and
		// starts from the stored coin count.
		coinCountText = new ShadowText(65 + coinIcon.getWidthScaled(), 55,
				keyValueStore.getFont(DisplaySize.Small.name()), "", 20,
				HorizontalAlign.LEFT, 2f, 2f, gameScene,
				SceneLayer.ToolBack.ordinal());

		coinCountText.applyEffects(ChessColor.Yellow, ChessColor.Gray);
		coinCountText.setText("" + coinPrefs.Cs);

		// The writing animation runs from the start but stays hidden until other code makes the
		// package-private sprite visible.
		writeEffect = new AnimatedSprite(656, 45, settings.getTiledRegion(ControlKind.Write
				.name()));
		writeEffect.animate(500L);
		gameScene.getChild(SceneLayer.BackEffect.ordinal()).attachChild(writeEffect);
		writeEffect.setVisible(false);

		/** User Info **/
		helmetBackSprite = new Sprite(avatarX, avatarY,
				settings.getRegion(TextureName.HelmetBack_User.name()));
		gameScene.getChild(SceneLayer.Toy.ordinal()).attachChild(helmetBackSprite);
		headUserSprite = new Sprite(avatarX, avatarY,
				settings.getRegion(TextureName.Head_User.name()));
		gameScene.getChild(SceneLayer.Toy.ordinal()).attachChild(headUserSprite);
		// Head tint: OnePlayer and the online modes use the user's saved face colour, TwoPlayer
		// uses the default grey tint, and other offline modes keep the sprite's own colour.
		if (!isOnline && gameMode != GameMode.OnePlayer) {
			if (gameMode == GameMode.TwoPlayer) {
				headUserSprite.setColor(defaultFaceRed, defaultFaceGreen, defaultFaceBlue);
			}
		} else {
			headUserSprite.setColor(userPrefs.Face_Red,
					userPrefs.Face_Green, userPrefs.Face_Blue);
		}
		helmetUserSprite = new Sprite(avatarX, avatarY,
				settings.getRegion(TextureName.Helmet_User.name()));
		gameScene.getChild(SceneLayer.Toy.ordinal()).attachChild(helmetUserSprite);

		opponentHelmetBackSprite = new Sprite(576, avatarY, opponentHelmetBackHolder.getRegion());
		gameScene.getChild(SceneLayer.Toy.ordinal()).attachChild(
				opponentHelmetBackSprite);
		headOpponentSprite = new Sprite(576, avatarY, settings.getRegion(TextureName.Head_Opponent.name()));
		gameScene.getChild(SceneLayer.Toy.ordinal()).attachChild(headOpponentSprite);
		// The opponent's head gets the default tint online and in TwoPlayer; in an online game,
		// applyOpponentInfo later replaces it with the opponent's own colour.
		if (isOnline || gameMode == GameMode.TwoPlayer) {
			headOpponentSprite.setColor(defaultFaceRed, defaultFaceGreen, defaultFaceBlue);
		}
		opponentHelmetSprite = new Sprite(576, avatarY, opponentHelmetHolder.getRegion());
		gameScene.getChild(SceneLayer.Toy.ordinal()).attachChild(
				opponentHelmetSprite);

		userNameText = new ShadowText(226, 5, keyValueStore.getFont(DisplaySize.Small.name()),
				"", 20, HorizontalAlign.LEFT, 1, gameScene,
				SceneLayer.Toy.ordinal());
		userNameText.applyBlendFunction();
		userNameText.applyEffects(ChessColor.Black, ChessColor.Gray);
		userNameText.setText(userPrefs.UserName);

		// The user's line depends on mode and variant through getScoreSummary; the opponent starts
		// with the zero score until applyOpponentInfo replaces it.
		String scoreLine = getScoreSummary();
		String opScoreLine = scorePrefs.getZeroBriefScore();
		userScoreText = new ShadowText(226, 30,
				keyValueStore.getFont(DisplaySize.Small.name()), "", 20,
				HorizontalAlign.LEFT, 1, gameScene, SceneLayer.Toy.ordinal());
		userScoreText.applyBlendFunction();
		userScoreText.applyEffects(ChessColor.Black, ChessColor.Gray);
		userScoreText.setText(scoreLine);

		opponentNameText = new ShadowText(576, 5,
				keyValueStore.getFont(DisplaySize.Small.name()), "", 20,
				HorizontalAlign.RIGHT, 1, gameScene, SceneLayer.Toy.ordinal());
		opponentNameText.applyBlendFunction();
		opponentNameText.applyEffects(ChessColor.Black, ChessColor.Gray);
		opponentNameText.setText("");

		opponentScoreText = new ShadowText(576, 30,
				keyValueStore.getFont(DisplaySize.Small.name()), "", 20,
				HorizontalAlign.RIGHT, 1, gameScene, SceneLayer.Toy.ordinal());
		opponentScoreText.applyBlendFunction();
		opponentScoreText.applyEffects(ChessColor.Black, ChessColor.Gray);
		opponentScoreText.setText(opScoreLine);

		// The draw notice and the long-chase warning share the spot at (400, 383);
		// showLongCatchWarning stays hidden while the draw notice shows.
		drawNoticeText = new ShadowText(400, 383,
				keyValueStore.getFont(DisplaySize.Small.name()), "空步判和", 20,
				HorizontalAlign.CENTER, 1, gameScene,
				SceneLayer.ToolBack.ordinal());
		drawNoticeText.applyEffects(ChessColor.Yellow, ChessColor.Red);
		drawNoticeText.setVisible(false);
		drawNoticeText.setScale(1.1f);

		longCatchWarningText = new ShadowText(400, 383,
				keyValueStore.getFont(DisplaySize.Small.name()), "長捉禁手", 20,
				HorizontalAlign.CENTER, 1, gameScene,
				SceneLayer.ToolBack.ordinal());
		longCatchWarningText.applyEffects(ChessColor.Yellow, ChessColor.Red);
		longCatchWarningText.setVisible(false);
		longCatchWarningText.setScale(1.1f);

		if (gameMode == GameMode.OnePlayer) {
			opponentScoreText.setVisible(false);
		}
		Logger.logLevel = 0;

		// This one label marks the rookie area and, with its text changed, the private room; it is
		// made visible only in those two online modes.
		trainingZoneLabel = new ShadowText(400, 78,
				keyValueStore.getFont(DisplaySize.Small.name()), "", 20,
				HorizontalAlign.CENTER, 1, 1, gameScene,
				SceneLayer.Toy2.ordinal());
		trainingZoneLabel.applyEffects(ChessColor.Blue, ChessColor.Gray);
		trainingZoneLabel.setText("練功區");
		trainingZoneLabel.setVisible(false);

		// Boss labels: the left one marks Deffence100 and the right one Challenge100, both only in
		// OnlinePK.
		bossLabelLeft = new ShadowText(88, 30,
				keyValueStore.getFont(DisplaySize.Small.name()), "", 20,
				HorizontalAlign.LEFT, 1, 1, gameScene,
				SceneLayer.Toy.ordinal());
		bossLabelLeft.applyEffects(ChessColor.DarkOliveGreen, ChessColor.Gray);
		bossLabelLeft.setText("關主");
		bossLabelLeft.setVisible(false);
		bossLabelRight = new ShadowText(675, 30,
				keyValueStore.getFont(DisplaySize.Small.name()), "", 20,
				HorizontalAlign.LEFT, 1, 1, gameScene,
				SceneLayer.Toy.ordinal());
		bossLabelRight.applyEffects(ChessColor.DarkOliveGreen, ChessColor.Gray);
		bossLabelRight.setText("關主");
		bossLabelRight.setVisible(false);

		// Board and clock are built before the snapshot at the end of the constructor, which
		// serializes their board and turnTracker.
		boardController = new BoardController(this);
		clockController = new TimerPanel(this);

		if (isOnline) {

			menuTabPanel = new MenuTabPanel(this);

		} else {
			// filePanel exists only offline outside the computer demo. finishGame
			// null-checks both panels for this reason.
			if (gameMode != GameMode.CumputerDemo)
				filePanel = new FilePanel(this);
		}

		waitingDialog = new WaitingDialog(this);
		resultPopup = new ResultDialog(this);
		replayController = new ReplayToolbar(this, 380, -5);
		handGameDialog = new HandGameDialog(this);
		chatToolbar = new ChatToolbar(this);
		
		saveLoadDialog = new SaveLoadDialog(this);
		drawOfferDialog = new DrawOfferDialog(this);
		rematchDialog = new RematchDialog(this);
		
		privateRoomPanel = new PrivateRoomDialog(this);
		chatPanel = new ChatPanel(this);

		
		// gameKey holds the board as first built, before the mode setup below and before any move.
		BoardXml boardXml = new BoardXml();
		String xmlText = boardXml.serialize(boardController.board, clockController.turnTracker);
		gameKey = Util.compressAndEncode(xmlText);
		// TwoPlayer: coins and scores are hidden, the sides are named player 1 and player 2, and
		// both opponent helmet holders get one helmet picked by RandomUtil.nextInt(2, 14).
		if (gameMode == GameMode.TwoPlayer) {
			hideCoins();
			String recordScore = scorePrefs.getZeroBriefScore();
			userNameText.setText("玩家1");
			userScoreText.setText(recordScore);
			userScoreText.setVisible(false);

			opponentNameText.setText("玩家2");
			opponentScoreText.setText(recordScore);
			opponentScoreText.setVisible(false);

			HelmetId useFace = HelmetId.fromIndex(RandomUtil.nextInt(2, 14));
			opponentHelmetHolder.selectTexture(useFace.name());
			opponentHelmetBackHolder.selectTexture(useFace.name());

		} else if (gameMode == GameMode.OnePlayer) {
			boardController.inputEnabled = false;
			hideCoins();
			if (gameOptionsPrefs.getComLevel() == Difficulty.Easy)
				opponentNameText.setText("簡單電腦");
			else if (gameOptionsPrefs.getComLevel() == Difficulty.Normal)
				opponentNameText.setText("普通電腦");

			handGameDialog.resetRound();
			handGameDialog.hideHands();
			handGameDialog.resetCount();
		} else if (isOnline) {
			// Online: input stays off until the game starts. A private room hides the waiting
			// dialog and shows the open-room and enter-room choices instead.
			boardController.inputEnabled = false;
			
			chatToolbar.setControlsVisible(true);

			if (gameMode == GameMode.OnlinePrivate) {
				
				waitingDialog.hide();

				PrivateRoomDialog room = privateRoomPanel;
				Util.setShapeVisible(room.openRadio, true);
				Util.setShapeVisible(room.enterRadio, true);
				Util.setShapeVisible(room.openArea, true);
				Util.setShapeVisible(room.enterArea, true);
				room.dialogBack.setVisible(true);
				room.titleText.setVisible(true);
				room.openLabel.setVisible(true);
				room.enterLabel.setVisible(true);
				trainingZoneLabel.setText("私人房");
				trainingZoneLabel.setVisible(true);
			} else if (gameMode == GameMode.OnlineRookie) {
				trainingZoneLabel.setVisible(true);
			} else if (gameMode == GameMode.OnlinePK) {
				if (gameVariant == GameVariant.Deffence100) {
					bossLabelLeft.setVisible(true);
				} else if (gameVariant == GameVariant.Challenge100) {
					bossLabelRight.setVisible(true);
				}
			}
		} else if (gameMode == GameMode.CumputerDemo) {
			hideCoins();
			userScoreText.setVisible(false);
			opponentScoreText.setVisible(false);
			if (gameOptionsPrefs.getComLevel() == Difficulty.Easy) {
				userNameText.setText("簡單電腦1");
				opponentNameText.setText("簡單電腦2");
			} else if (gameOptionsPrefs.getComLevel() == Difficulty.Normal) {
				userNameText.setText("普通電腦1");
				opponentNameText.setText("普通電腦2");
			}

		} else if (gameMode == GameMode.Replay) {
			replayController.show();
			// Load the saved game selected by the "_id" extra
			ReplayToolbar replay = replayController;
			long replayId = replay.game.activity.getIntent().getExtras().getLong("_id");
			ReplaySave save = new ReplaySaveTable(replay.game.activity).queryById(replayId);
			replay.recording = false;
			new BoardXml().parse(Util.decodeGzipString(save.initialBoardContext), replay.game.boardController.board,
					replay.game.clockController.turnTracker);
			replay.game.boardController.resetBoard();
			replay.game.clockController.refreshSides();
			replay.game.boardController.clearSelection();
			new CommandXml().parse(Util.decodeGzipString(save.commandRecord), replay.store);
			replay.game.dialogs.showShortToast("Load File...ok");
		}
	}

	/**
	 * Called for TwoPlayer, OnePlayer and CumputerDemo; the online modes and Replay keep the coin
	 * display.
	 */
	private void hideCoins() {
		coinIcon.setVisible(false);
		coinCountText.setVisible(false);
	}

	/**
	 * Schedules OpenTimerCallback on the scene timers, to fire after delaySeconds.
	 */
	final void runDelayed(float delaySeconds) {
		timers.scheduleTimer(delaySeconds, false, new OpenTimerCallback(this));
	}

	/**
	 * applyServerData calls this after storing the server's coin count, so the text shows the
	 * merged value.
	 */
	final void setCoinCount(int newCount) {
		if (pieceStates != null)
			for (int n = 0; n < pieceStates.length; ++n)
				pieceStates[n] = newCount;
		if (pieceFlags != null)
			for (int n = 0; n < pieceFlags.length; ++n)
				pieceFlags[n] = newCount;
		coinCountText.setText("" + newCount);
	}

	/**
	 * Shows the empty-move draw counter out of 40; for example, i = 12 gives 空步判和12/40.
	 */
	final void showEmptyMoveCount(int i, int board) {
		drawNoticeText.setVisible(true);
		drawNoticeText.setText("空步判和" + i + "/40");
	}

	/**
	 * finishGame calls this after the score and helmet steps. The turn count and opponent id are
	 * read from clockController at that moment.
	 */
	public final void saveGameRecord(GameResult result) {
		if (gameMode == GameMode.OnePlayer || gameMode == GameMode.OnlinePK) {
			ResultRecord record = new ResultRecord();
			// Only one-player and ranked online games are written to the result table. The
			// opponent's private id is read from clockController.opponentPrivateId.
			record.createTime = new Date();
			record.gameMode = gameMode.ordinal();
			record.gameResult = result.ordinal();
			record.opponentName = opponentNameText.getText();
			record.subPkMode = gameVariant.ordinal();
			record.opPrivateId = clockController.opponentPrivateId;
			record.totalTurnCount = clockController.moveCount;
			ResultRecordTable recordTable = new ResultRecordTable(this.activity);
			recordTable.insertResult(record);

		}
	}

	/**
	 * Ends the game once: stops input and panels, saves score and record,
	 * then shows the result after a delay.
	 * 
	 * @param result
	 * @param winSide
	 */
	final void finishGame(GameResult result, Side winSide) {
		if (isGameOver)
			return;
		// The flag is set before anything else, so a second end event that arrives while this
		// method runs or later returns at once.
		isGameOver = true;
		
		// Input goes off first, so no move can come in while the result is being stored.
		boardController.inputEnabled = false;
		if (isOnline) {
			chatToolbar.setControlsVisible(false);
			chatToolbar.setToysVisible(false);
			
			clockController.stopTimer();

		}

		clockController.hidePointers();
		// Clearing ready stops the panel from acting; setTurnEnabled sets menuTabPanel.ready back
		// to true.
		if (menuTabPanel != null) {
			menuTabPanel.setExpanded(false);
			menuTabPanel.ready = false;
		}
		if (filePanel != null) {
			filePanel.setExpanded(false);
			filePanel.ready = false;
		}

		if (handGameDialog != null)
			handGameDialog.hideDialog();
		if (drawOfferDialog != null)
			drawOfferDialog.setDialogVisible(false);
		if (rematchDialog != null)
			rematchDialog.setDialogVisible(false);
		if (chatPanel != null)
			chatPanel.setPanelVisible(false);

		// A ranked game with no network ends here with a lost-connection dialog, before any score,
		// helmet or record step runs.
		if (gameMode == GameMode.OnlinePK && !Util.isNetworkAvailable(activity)) {
			dialogs.showSingleButtonDialog("異常!!!","沒有網路訊號!你已失去與對方的連線",
					"退出", new CloseSaveLoseListener(this));
			return;
		}
		
		// All three in-progress flags set by markGameStarted are cleared, whatever the variant.
		scorePrefs.IsOnlinePK_GameStart = false;
		scorePrefs.IsOnlineDefence_GameStart = false;
		scorePrefs.IsOnlineChallenge_GameStart = false;
		ResultRecordTable resultTable = new ResultRecordTable(this.activity);
		// saveScore is skipped for a win over an opponent with five or more recent recorded wins
		// against them, and for a win over the user's own PrivateID; these branches only set
		// Logger.logLevel. An opponent id of 0 never blocks saving.
		if ((result == GameResult.Win) && clockController.opponentPrivateId != 0
				&& resultTable.countRecentWinsAgainst(clockController.opponentPrivateId) >= 5) {
			Logger.logLevel = 0;
		} else if (result == GameResult.Win
				&& clockController.opponentPrivateId != 0
				&& clockController.opponentPrivateId == userPrefs.PrivateID)
			Logger.logLevel = 0;

		else
			scorePrefs.saveScore(gameMode, gameVariant, result, gameOptionsPrefs.getComLevel());

		// Win counts passed to checkUnLock: all three ranked counters for an OnlinePK win, the
		// Normal computer count for a Normal OnePlayer win, and zeros otherwise.
		int winCount2 = 0;
		int winCount3 = 0;
		int winCount4 = 0;
		if (result == GameResult.Win) {
			// Unlock Helmet Logic
			if (gameMode == GameMode.OnlinePK) {
				winCount2 = scorePrefs.OnlinePK_WinCount;
				winCount3 = scorePrefs.Defence_WinCount;
				winCount4 = scorePrefs.Challenge_WinCount;
			} else if (gameMode == GameMode.OnePlayer
					&& gameOptionsPrefs.getComLevel() == Difficulty.Normal) {
				winCount2 = scorePrefs.PkComNormal_WinCount;
			}
			String helmetName = unlockPrefs.checkUnLock(
					gameMode,
					gameOptionsPrefs.getComLevel(),
					winCount2,
					winCount3, winCount4);
			// A non-null name means a helmet was unlocked: the upgrade sound plays, the name shows
			// as a toast, and the thread sleeps 2 seconds before going on.
			if (helmetName != null) {
				soundStore.playSound(SoundEffect.Upgrade.name());
				dialogs.showShortToast(helmetName);
				Util.sleep(2000L);

			}
		}
		
		saveGameRecord(result);
		

		// Rookie wins go to Rookie_WinCount. Ranked wins while connected go to Temp_WinCount, and
		// every tenth one (10, 20, and so on) starts SyncSaveTask in the background; a failure to
		// start it is logged.
		if (gameMode == GameMode.OnlineRookie) {
			if (result == GameResult.Win){
				userPrefs.Rookie_WinCount += 1;
				userPrefs.saveToPreferences();
			}
		} else if (gameMode == GameMode.OnlinePK) {
			if (!isOffline) {
				if (result == GameResult.Win) {
					userPrefs.Temp_WinCount += 1;
					userPrefs.saveToPreferences();
					if (userPrefs.Temp_WinCount % 10 == 0) {
						try {
							AsyncExecutor.execute(new SyncSaveTask(this));
						} catch (Exception e) {
							Logger.logException(e);
						}
					}
				}
			}
		}

		// Connected ranked games refresh official data through SyncNotifyTask; a failure is logged
		// and the end sequence goes on.
		if (gameMode == GameMode.OnlinePK && !isOffline)
			try {
				refreshOfficialData();
			} catch (Exception e) {
				Logger.logException(e);
			}
		// Online games also post DelayedActionTask to the UI thread before the end sound plays.
		if (isOnline) {
			activity.runOnUiThread(new DelayedActionTask(this));
		}
		soundStore.playSound(SoundEffect.End.name());
		// The result popup appears 2.7 seconds after the end sound, through ShowResultTimerCallback.
		timers.scheduleTimer(2.7f, false, new ShowResultTimerCallback(this,
				result, winSide));

		// Rookie and private-room games also show a toast saying the game does not count toward
		// the record.
		if (gameMode == GameMode.OnlineRookie) {
			dialogs.showShortToast("連線練功區不算戰績");
		} else if (gameMode == GameMode.OnlinePrivate) {
			dialogs.showShortToast("連線私人房不算戰績");
		}

		
	}

	/**
	 * Merges the server counters into the local ones by taking the larger value for each counter,
	 * so an older server copy never lowers local counts. The Pt_ mirrors then take the merged win
	 * counts, and the score preferences are saved.
	 */
	final void applyServerData(SaveKC_Data metrics) {
		scorePrefs.Challenge_LoseCount = Math.max(scorePrefs.Challenge_LoseCount, metrics.ChallengeLoseCount);
		scorePrefs.Challenge_TieCount = Math.max(scorePrefs.Challenge_TieCount, metrics.ChallengeTieCount);
		scorePrefs.Challenge_WinCount = Math.max(scorePrefs.Challenge_WinCount, metrics.ChallengeWinCount);
		scorePrefs.Defence_LoseCount = Math.max(scorePrefs.Defence_LoseCount, metrics.DefenceLoseCount);
		scorePrefs.Defence_TieCount = Math.max(scorePrefs.Defence_TieCount, metrics.DefenceTieCount);
		scorePrefs.Defence_WinCount = Math.max(scorePrefs.Defence_WinCount, metrics.DefenceWinCount);
		scorePrefs.OnlinePK_LoseCount = Math.max(scorePrefs.OnlinePK_LoseCount, metrics.LoseCount);
		scorePrefs.OnlinePK_TieCount = Math.max(scorePrefs.OnlinePK_TieCount, metrics.TieCount);
		scorePrefs.OnlinePK_WinCount = Math.max(scorePrefs.OnlinePK_WinCount, metrics.WinCount);
		scorePrefs.Pt_OnlinePK_WinCount.set(scorePrefs.OnlinePK_WinCount);
		scorePrefs.Pt_Defence_WinCount.set(scorePrefs.Defence_WinCount);
		scorePrefs.Pt_Challenge_WinCount.set(scorePrefs.Challenge_WinCount);
		scorePrefs.saveToPreferences();

		// The official level can also only rise; helmets are then unlocked from the merged ranked
		// win count and level.
		unlockPrefs.OfficialLevel = Math.max(unlockPrefs.OfficialLevel, metrics.OfficialLevel);
		unlockPrefs.unlockHelmetByWinCountAndOfficialLevel(scorePrefs.OnlinePK_WinCount, unlockPrefs.OfficialLevel);
		unlockPrefs.saveToPreferences();

		// A server PrivateID replaces the local one only when it is non-zero and differs from it.
		if (userPrefs.PrivateID != metrics.PrivateID
				&& metrics.PrivateID != 0) {
			userPrefs.PrivateID = metrics.PrivateID;
			userPrefs.saveOneFieldToPreferences("PrivateID");
		}
		// After an upgrade, a local coin count more than 700 above the server's Tag1 is kept, and
		// the gap is stored as NeedUploadCs. For example, local 1000 and server 200 give 800, so
		// Cs stays 1000. Otherwise, and on every call without the flag, Tag1 replaces Cs.
		if (userPrefs.IsUpgradeFlag) {
			userPrefs.IsUpgradeFlag = false;
			userPrefs
					.saveOneFieldToPreferences("IsUpgradeFlag");

			int uploadCs = coinPrefs.Cs
					- metrics.Tag1;
			if (uploadCs > 700) {
				coinPrefs.NeedUploadCs = uploadCs;
				coinPrefs.saveOneFieldToPreferences("NeedUploadCs");
			} else {
				coinPrefs.Cs = metrics.Tag1;
				coinPrefs.saveOneFieldToPreferences("Cs");
			}
		} else {
			coinPrefs.Cs = metrics.Tag1;
			coinPrefs.saveOneFieldToPreferences("Cs");
		}
		setCoinCount(coinPrefs.Cs);

		// The user's score line is rebuilt from the merged counters.
		String scoreLine = getScoreSummary();

		userScoreText.setText(scoreLine);
	}

	/**
	 * Reads back the first label written by buildGameState. The clock is reset before the board
	 * text is parsed into its turnTracker, and then the board view, sides and selection are
	 * refreshed.
	 */
	public final void restoreGame(LabelSet gameState) {
		String boardData = Util.decodeGzipString(gameState.first);
		BoardXml boardXml = new BoardXml();
		clockController.reset();
		boardXml.parse(boardData, boardController.board, clockController.turnTracker);
		boardController.hideShadow();
		boardController.resetBoard();
		clockController.refreshSides();
		boardController.clearSelection();
	}

	/**
	 * Shows the opponent's name (censored when the filter finds profanity), brief score, face
	 * colour and helmet; when HelmetId.fromIndex returns null, the current helmet stays.
	 */
	final void applyOpponentInfo(MyInfoMessage info) {

		if (ProfanityFilter.getInstance().containsProfanity(info.nickName)) {
			info.nickName = ProfanityFilter.getInstance().censor(info.nickName);
		}
		opponentNameText.setText(info.nickName);

		opponentScoreText.setText(info.briefScore);

		// The opponent's face tint is built from faceRed, faceGreen and faceBlue.
		headOpponentSprite
				.setColor(info.faceRed, info.faceGreen,
						info.faceBlue);
		HelmetId useFace = HelmetId.fromIndex(info.helmetIndex);
		if (useFace != null) {
			opponentHelmetHolder.selectTexture(useFace.name());
			opponentHelmetBackHolder.selectTexture(useFace.name());
		}
		// The appVersionTag field carries "<gameKey>_<version>"
		if (info.appVersionTag.indexOf("_") != -1) {
			String[] array = info.appVersionTag.split("_");
			if (array != null && array.length >= 2) {
				opponentGameKey = array[0];
				opponentVersion = new Version(array[1]);
				Logger.logWarning("[Op AVersion:v" + opponentVersion.getVersionName() + "]");
				// Chat toys open only when the opponent's key equals ServerConfig.appId and the
				// version is at least 1.9.0; for example, a tag with version 1.8.5 keeps them
				// closed. A tag without an underscore closes them, while a split with fewer than
				// two parts, such as a trailing underscore, leaves the earlier setting.
				if (opponentGameKey != null
						&& opponentGameKey.equals(ServerConfig.appId)
						&& opponentVersion.isAtLeast(new Version("1.9.0")))
					chatToolbar.toysExpanded = true;

				else
					chatToolbar.toysExpanded = false;
			}

		} else
			chatToolbar.toysExpanded = false;
	}

	/**
	 * Builds the refill countdown from the Duration; for example, 1 h 5 min 30 s gives 1小時5分30秒.
	 * The dialog offers only an exit button, handled by ExitListener.
	 */
	final void showNotEnoughCoins(Duration duration) {
		String notice = "離下次補點時間,還有";
		notice += duration.hours + "小時" + duration.minutes + "分"
				+ duration.seconds + "秒";
		dialogs.showSingleButtonDialog("您的連線古錢不足", notice
				+ ",您也可以到商城內購買,謝謝您.", "退出",
				new ExitListener(this));
	}

	final void ignoreText(String text) {
	}

	/**
	 * Turns chat interaction back on and, online, marks the menu tab ready again after finishGame
	 * cleared it.
	 */
	public final void setTurnEnabled(boolean turnEnabled) {
		chatToolbar.setInteractive(true);
		if (isOnline) {
			menuTabPanel.ready = true;
		}
	}

	/**
	 * Shows the long-chase count out of 7 (3 gives 長捉禁手3/7), but only while the draw notice is
	 * hidden.
	 */
	final void showLongCatchWarning(int warning, int warnings) {
		if (!drawNoticeText.isVisible()) {
			longCatchWarningText.setVisible(true);
			longCatchWarningText.setText("長捉禁手" + warning
					+ "/7");
		}
	}

	final void endGameSimple(GameResult result) {
		finishGame(result, null);
	}

	/**
	 * Demo and two-player games name the winning colour, and any side other than Black counts as
	 * red. Other modes reset the rematch flag and button colour before showing the plain result.
	 */
	final void showGameResult(GameResult result, Side side) {
		
		if (gameMode == GameMode.CumputerDemo
				|| gameMode == GameMode.TwoPlayer) {
			if (side == Side.Black) {
				resultPopup.showResult(result, "黑方勝利");
			} else {
				resultPopup.showResult(result, "紅方勝利");
			}

		} else {
			resultPopup.rematchSent = false;
			resultPopup.rematchButton.setColor(1, 1, 1);
			resultPopup.showResult(result, null);
		}
	}

	@Override
	protected final void onFastTick() {
		if (chatToolbar.messageTargetWidth > 0) {
			chatToolbar.messageTargetWidth--;

			if (chatToolbar.messageTargetWidth <= chatToolbar.messageHeightStep) {
				float alpha = (float) chatToolbar.messageTargetWidth
						/ (float) chatToolbar.messageHeightStep;
				chatToolbar.messageBox.setAlpha(alpha);
				chatToolbar.messageText.setAlpha(alpha);
			}

			// When the user's own message fades out during a started game, the talk buttons are
			// refreshed and enabled again.
			if (chatToolbar.messageTargetWidth == 0) {
				chatToolbar.messageBox.setVisible(false);
				chatToolbar.messageText.setVisible(false);
				if (chatToolbar.game.isGameStarted) {
					chatToolbar.refreshTalkButtons();

					chatToolbar.wordCanButton.setColor(1, 1, 1);
					chatToolbar.talkPending = true;
					chatToolbar.talkEnabledFlag = true;
				}
			}
		}

		if (chatToolbar.toyRow > 0) {
			chatToolbar.toyRow--;
			if (chatToolbar.toyRow <= chatToolbar.toyTop) {
				float alpha = (float) chatToolbar.toyRow
						/ (float) chatToolbar.toyTop;
				chatToolbar.dialogSmall.setAlpha(alpha);
				chatToolbar.toyPreview.setAlpha(alpha);
			}

			// Once the user's toy preview is gone, the face button is reset and chat interaction
			// is allowed again.
			if (chatToolbar.toyRow == 0) {

				chatToolbar.dialogSmall.setVisible(false);
				chatToolbar.toyPreview.setVisible(false);
				
				chatToolbar.refreshFaceButton();
				chatToolbar.faceButton.setColor(1, 1, 1);
				chatToolbar.interactive = true;
			}
		}

		if (chatToolbar.opponentMessageTargetWidth > 0) {
			chatToolbar.opponentMessageTargetWidth--;

			if (chatToolbar.opponentMessageTargetWidth <= chatToolbar.opponentMessageHeightStep) {
				float alpha = (float) chatToolbar.opponentMessageTargetWidth
						/ (float) chatToolbar.opponentMessageHeightStep;
				chatToolbar.opponentMessageBox.setAlpha(alpha);
				chatToolbar.opponentMessageText.setAlpha(alpha);
			}

			if (chatToolbar.opponentMessageTargetWidth == 0) {
				chatToolbar.opponentMessageBox.setVisible(false);
				chatToolbar.opponentMessageText.setVisible(false);
			}
		}

		if (chatToolbar.toyLeft > 0) {
			chatToolbar.toyLeft--;
			if (chatToolbar.toyLeft <= chatToolbar.faceTimer) {
				float alpha = (float) chatToolbar.toyLeft
						/ (float) chatToolbar.faceTimer;
				chatToolbar.opponentDialogSmall.setAlpha(alpha);
				chatToolbar.opponentToyPreview.setAlpha(alpha);
			}

			if (chatToolbar.toyLeft == 0) {
				chatToolbar.opponentDialogSmall.setVisible(false);
				chatToolbar.opponentToyPreview.setVisible(false);
			}
		}

		// Hand-game countdown: timeLeft falls by one each tick, and count is timeLeft divided by
		// cellHeight, so the text changes once every cellHeight ticks. With cellHeight 20, a
		// timeLeft of 45 gives count 2. Negative counts show 0, and ticking stops once timeLeft
		// reaches -10 times cellHeight.
		HandGameDialog hdController = handGameDialog;
		if (hdController.timeLeft > -10 * ScreenConfig.cellHeight) {
			hdController.timeLeft--;
			hdController.count = hdController.timeLeft
					/ ScreenConfig.cellHeight;

			if (hdController.timeLeft % ScreenConfig.cellHeight == 0) {
				if (hdController.count >= 0)
					hdController.countText.setText("" + hdController.count);
				else
					hdController.countText.setText("0");
			}

			// When the count hits zero and the player has picked nothing, further choices are
			// blocked and a random gesture is picked for them.
			if (hdController.timeLeft == 0) {
				// Pick a random gesture when nothing was chosen in time
				if (hdController.myHand == null && !hdController.handChosen) {
					hdController.canChoose = false;
					hdController.pickHand(Gesture.fromIndex(RandomUtil
							.nextInt(Gesture.values().length)));
				}
			}

			// Integer division truncates toward zero, so count reaches -4 only at timeLeft = -4 ×
			// cellHeight (-80 for a cellHeight of 20). The timer is then reset, and a four-step
			// wait for the opponent's reply starts.
			if (hdController.count <= -4) {
				hdController.resetTimer();
				hdController.waitTicksLeft = ScreenConfig.cellHeight * 4;

				hdController.waitText
						.setText("等候對方回應..." + 4);
				hdController.waitText.setVisible(true);
			}
		}

		// Wait countdown: the shown number updates every cellHeight ticks, and at zero the hand
		// choices are cleared and disabled.
		if (hdController.waitTicksLeft > 0) {
			hdController.waitTicksLeft--;
			int second = hdController.waitTicksLeft
					/ ScreenConfig.cellHeight;
			if (hdController.waitTicksLeft % ScreenConfig.cellHeight == 0)
				hdController.waitText.setText("等候對方回應..." + second);
			if (hdController.waitTicksLeft == 0) {
				hdController.clearSelection();
				hdController.disableChoices();
			}

		}
	}

	final void updateRecordText(GameResult result) {
		// The opponent's record is counted from their side: our win is their loss
		String opText = opponentScoreText.getText();
		ArrayList<String> keys = new ArrayList<String>();
		keys.add("守關");
		keys.add("闖關");
		keys.add("勝");
		keys.add("敗");
		keys.add("和");
		// The text is split on the mode headers and the win, loss and tie words. A leading empty
		// piece is dropped, and only a three-number result is rewritten; any other shape is left
		// as is. For example, win 3, loss 1, tie 2 with our Win becomes 3勝 2敗 2和, with any header
		// kept in front.
		ArrayList<String> list = Util.splitByDelimiters(opText, keys);
		if (list.size() == 4 && Util.isEmpty(list.get(0))) {
			list.remove(0);
		}
		if (list.size() == 3) {
			String header = "";
			if (opText.indexOf("守關") != -1) {
				header = "守關";
			} else if (opText.indexOf("闖關") != -1) {
				header = "闖關";
			}
			int win = Util.toInt(list.get(0), 0);
			int lose = Util.toInt(list.get(1), 0);
			int tie = Util.toInt(list.get(2), 0);
			if (result == GameResult.Win) {
				lose += 1;
			} else if (result == GameResult.Lose) {
				win += 1;
			} else {
				tie += 1;
			}
			opText = header + win + "勝 " + lose + "敗 " + tie + "和";
			opponentScoreText.setText(opText);
		}
	}

	/**
	 * The clock turns dark red and ticks at 6 seconds or less, and draw offers are blocked in the
	 * last 8 seconds of the opponent's turn.
	 */
	@Override
	protected final void onSecondTick() {
		/** Update Clock **/
		TimerPanel clock = clockController;
		// The clock counts down only in started online games that are not over and while the timer
		// is ticking. menuTabPanel always exists in online games.
		if (clock.game.isOnline && !clock.game.isGameOver && clock.game.isGameStarted && clock.ticking) {
			clock.remainingSeconds -= 1f;

			if (clock.remainingSeconds > 0) {
				clock.timeText.setText("" + (int) clock.remainingSeconds);

				if (clock.remainingSeconds <= 6) {
					clock.timeText.applyEffects(ChessColor.DarkRed, ChessColor.Gray);
					clock.game.soundStore.playSound(SoundEffect.ClockTick.name());
				} else {
					clock.timeText.applyEffects(ChessColor.Black, ChessColor.Gray);
				}

				if (clock.remainingSeconds <= 8 && !clock.isMyTurn()) {
					clock.game.menuTabPanel.setTieAllowed(false);
				} else {
					clock.game.menuTabPanel.setTieAllowed(true);
				}
			} else {
				clock.timeText.applyEffects(ChessColor.DarkRed, ChessColor.Gray);
				clock.timeText.setText("0");
				clock.game.soundStore.playSound(SoundEffect.ClockTick.name());
			}

			// The player's own turn times out at 0 and the opponent's only at -3, which gives the
			// opponent's side three extra seconds. For example, 1 second left on the opponent's
			// turn needs four more ticks, while the text already shows 0.
			if (clock.turnTracker.getTurn() == clock.turnTracker.getMyFaction()) {
				if (clock.remainingSeconds <= 0) {
					clock.onTimeout();
				}
			} else {
				if (clock.remainingSeconds <= -3) {
					clock.onTimeout();
				}
			}
		}
	}

	/**
	 * OnePlayer uses the computer-level line; OnlinePK picks the defence, challenge or plain
	 * ranked line by variant; every other mode uses the plain ranked line.
	 */
	final String getScoreSummary() {
		return gameMode == GameMode.OnePlayer ? scorePrefs
				.getVsComBriefScore(gameOptionsPrefs.getComLevel())
				: gameMode == GameMode.OnlinePK ? gameVariant == GameVariant.Deffence100 ? scorePrefs.getDefenceBriefScore()
						: gameVariant == GameVariant.Challenge100 ? scorePrefs.getChallengeBriefScore()
								: scorePrefs.getBriefScore()
						: scorePrefs.getBriefScore();
	}
	
	/**
	 * Online, a running game asks the player to confirm a forfeit. During the hand game before the
	 * start, leaving is allowed three times, counted in lastRecordPrefs, and the next attempt only
	 * shows a toast and stays. In other online cases the messenger is shut down and the scene
	 * closes. Offline, every mode except Replay closes at once.
	 */
	public final void requestQuit() {
		if (isOnline) {
			if (isGameStarted && !isGameOver) {
				dialogs.showYesNoDialog("離開判輸",
								"對戰中離開判輸,是否確定要離開?",
								new AbortGameListener(this));
			} else {
				if (isHandPoseQuit && !isGameStarted) {
					if (lastRecordPrefs.QuitTimesWhenHandPose >= 3) {
						dialogs.showShortToast("怯戰太多次!!!退無可退,背水一戰!!!");
						
					} else {
						lastRecordPrefs.QuitTimesWhenHandPose++;
						lastRecordPrefs
								.saveOneFieldToPreferences("QuitTimesWhenHandPose");
						isAborted = true;
						// AbortGame is sent first, followed by a 500 ms pause before the messenger
						// shuts down.
						boardController.messenger.sendCommand(ActionType.AbortGame);
						Util.sleep(500L);
						boardController.messenger.shutdown();
						finish();
					}
				} else {
					isAborted = true;

					boardController.messenger.shutdown();
					finish();
				}
			}
		} else {
			if (gameMode != GameMode.Replay){
				finish();
			}
		}
	}
	
    /**
     * Packs the current board and turn state, the starting gameKey, and the replay command list as
     * three compressed texts.
     */
    public final LabelSet buildGameState() {
		BoardXml boardXml = new BoardXml();
		String xmlText = boardXml.serialize(boardController.board, clockController.turnTracker);
		xmlText = Util.compressAndEncode(xmlText);
		LabelSet state = new LabelSet();
		state.first = xmlText;
		state.second = gameKey;

		CommandXml commandXml = new CommandXml();
		xmlText = commandXml.serialize(replayController.store);
		xmlText = Util.compressAndEncode(xmlText);
		state.third = xmlText;

		return state;
	}
	
	/**
	 * Restarts the board model and clock, gives two draw offers again (label 求和(2)), and clears
	 * the game flags so finishGame and the entry fee can run again for the next game.
	 */
	final void resetBoard() {
		BoardController board = boardController;
		board.board.restart();
		
		board.resetBoard();
		clockController.reset();
		if (menuTabPanel != null) {
			menuTabPanel.tieCount = 2;
			menuTabPanel.tieLabel.setText("求和(" + menuTabPanel.tieCount + ")");
		}

		boardController.resetBoard();
		boardController.clearSelection();
		boardController.hideShadow();
		if (isOnline) {
			chatToolbar.setControlsVisible(true);
		}
		
		isGameOver = false;
		isGameStarted = false;
		entryFeeCharged = false;
	}

	/**
	 * Stores an in-progress flag for the variant, with Standard and Fast sharing the ranked flag,
	 * which finishGame clears. It also resets the hand-game quit count, so requestQuit allows
	 * three quits again.
	 */
	final void markGameStarted() {
		if (gameVariant == GameVariant.Standard || gameVariant == GameVariant.Fast) {
			scorePrefs.IsOnlinePK_GameStart = true;
			scorePrefs.saveOneFieldToPreferences("IsOnlinePK_GameStart");
		} else if (gameVariant == GameVariant.Deffence100) {
			scorePrefs.IsOnlineDefence_GameStart = true;
			scorePrefs
					.saveOneFieldToPreferences("IsOnlineDefence_GameStart");
		} else if (gameVariant == GameVariant.Challenge100) {
			scorePrefs.IsOnlineChallenge_GameStart = true;
			scorePrefs
					.saveOneFieldToPreferences("IsOnlineChallenge_GameStart");
		}

		lastRecordPrefs.QuitTimesWhenHandPose = 0;
		lastRecordPrefs
				.saveOneFieldToPreferences("QuitTimesWhenHandPose");
	}

	/**
	 * Starts the fast and second ticks, which run the fades, the hand-game countdown and the online
	 * turn clock.
	 */
	public final void startGame() {
		startFastTicks();
		startSecondTicks();
	}

	/**
	 * Before each hand game the board takes no touches until the first mover is known.
	 */
	final void prepareHandPose() {
		boardController.inputEnabled = false;
	}

	/**
	 * Runs after a resume asked the peer whether the link is alive; without an answer the link is
	 * taken as lost.
	 */
	final void update() {
		if (!connectAlive)
			onConnectionTimeout();
	}

	/**
	 * Charges the entry fee first, then runs VersionCheckTask 3 seconds later.
	 */
	final void startAfterDelay() {
		boardController.chargeEntryFee();
		VersionCheckTask task = new VersionCheckTask(this); 
		timers.runAfter(3.0f, task);
	}

	/**
	 * The new game starts only if the player says yes, through NewGameListener.
	 */
	public final void confirmNewGame() {
		dialogs.showYesNoDialog("新局", "是否要重新開新局?",
				new NewGameListener(this));
	}

	/**
	 * If the lobby connection succeeds, with 6000 as the timeout argument, old result records are
	 * pruned and the week, defence, challenge and day wins are counted before one key-value
	 * message is written. IsPleaseNoResponse is sent and no reply is read. A write exception is
	 * caught and printed, and the connection is still closed; without a connection, nothing is
	 * sent.
	 */
	final void uploadBestScore() {
		if (!isOffline) {
			SocketConnection connection = new SocketConnection(null);
			if (connection.connect(ServerConfig.currentHost,
					ServerConfig.lobbyPort, 6000)) {
				ResultRecordTable resultTable = new ResultRecordTable(this.activity);
				resultTable.deleteOldRecords();
				IntCounter weekWin = new IntCounter();
				IntCounter defenceWin = new IntCounter();
				IntCounter challengeWin = new IntCounter();
				IntCounter todayWin = new IntCounter();
				resultTable.reportWinCounts(weekWin, defenceWin, challengeWin, todayWin);

				PairListMessage message = new PairListMessage();
				message.pairs.add(
						new StringEntry("_Command", "MyBestScore"));
				message.pairs.add(
						new StringEntry("AndroidID", Util.getAndroidId(this.activity)));
				message.pairs.add(
						new StringEntry("RandomID", Util.toText(userPrefs.RandomID, "")));
				message.pairs.add(
						new StringEntry("PrivateID", Util.toText(userPrefs.PrivateID, "")));
				message.pairs.add(
						new StringEntry("UserName", userPrefs.UserName));
				message.pairs.add(
						new StringEntry("VersionName", Util.getAppVersion(this.activity)));
				message.pairs.add(
						new StringEntry("HistoryWinCount", Util.toText(scorePrefs.OnlinePK_WinCount, "")));
				message.pairs.add(
						new StringEntry("WeekWinCount", Util.toText(weekWin, "")));
				message.pairs.add(
						new StringEntry("DayWinCount", Util.toText(todayWin, "")));
				message.pairs.add(
						new StringEntry("WeekDefenceWinCount", Util.toText(defenceWin, "")));
				message.pairs.add(
						new StringEntry("WeekChallengeWinCount", Util.toText(challengeWin, "")));
				message.pairs.add(
						new StringEntry("HistoryWinCountAES", Util.encryptAes(Util.getAndroidId(this.activity), Util.toText(scorePrefs.OnlinePK_WinCount, ""))));
				message.pairs.add(
						new StringEntry("IsPleaseNoResponse", "true"));
				message.pairs.add(
						new StringEntry("_SubCommand", "OfficialData"));

				// Both database times come from KeyValueTable and are reformatted through
				// parseDateTime and formatDateTime before they are sent.
				String modifyTime = Util.formatDateTime(Util
						.parseDateTime(new KeyValueTable(this.activity).queryAll().getValueByKey("ModifyTime")));
				message.pairs.add(
						new StringEntry("ClientDB_Time", modifyTime));

				String officialTime = Util.formatDateTime(Util
						.parseDateTime(new KeyValueTable(this.activity).queryAll().getValueByKey("OfficialModifyTime")));
				message.pairs.add(
						new StringEntry("ClientDB_OfficialModifyTime", officialTime));

				message.pairs.add(
						new StringEntry("OfficialMotto", Util.toText(userPrefs.OfficialMotto, "")));
				message.pairs.add(
						new StringEntry("OfficialTitle", Util.toText(userPrefs.OfficialTitle, "")));
				message.pairs.add(
						new StringEntry("OfficialLevel", Util.toText(unlockPrefs.OfficialLevel, "")));
				message.pairs.add(
						new StringEntry("DefenceWinCount", Util.toText(scorePrefs.Defence_WinCount, "")));
				message.pairs.add(
						new StringEntry("ChallengeWinCount", Util.toText(scorePrefs.Challenge_WinCount, "")));
				try {
					message.write(connection.getDataOutputStream());
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				connection.close();
			}
		}
	}

	/**
	 * Writes a binary MyScore message: the CustomMessageName ordinal, the UTF name, gameId as an
	 * int, accountId as a long, then the nine win, loss and tie ints for ranked, defence and
	 * challenge, the official level and the private id. The receiver must read the fields in this
	 * exact order and width.
	 */
	final void uploadScore() {
		if (!isOffline) {
			SocketConnection connection = new SocketConnection(null);
			if (connection.connect(ServerConfig.currentHost,
					ServerConfig.statusPort, 5000)) {
				ScoreRecord record = new ScoreRecord();
				record.gameId = coinPrefs._GameID;
				record.accountId = coinPrefs._AccountID;
				record.onlineWinCount = scorePrefs.OnlinePK_WinCount;
				record.onlineLoseCount = scorePrefs.OnlinePK_LoseCount;
				record.onlineTieCount = scorePrefs.OnlinePK_TieCount;
				record.defenceWinCount = scorePrefs.Defence_WinCount;
				record.defenceLoseCount = scorePrefs.Defence_LoseCount;
				record.defenceTieCount = scorePrefs.Defence_TieCount;
				record.challengeWinCount = scorePrefs.Challenge_WinCount;
				record.challengeLoseCount = scorePrefs.Challenge_LoseCount;
				record.challengeTieCount = scorePrefs.Challenge_TieCount;
				record.officialLevel = unlockPrefs.OfficialLevel;
				record.privateId = userPrefs.PrivateID;

				try {
					DataOutputStream stream = connection.getDataOutputStream();
					stream.writeInt(MessageType.CustomMessageName
							.ordinal());
					stream.writeUTF("MyScore");
					stream.writeInt(record.gameId);
					stream.writeLong(record.accountId);
					stream.writeInt(record.onlineWinCount);
					stream.writeInt(record.onlineLoseCount);
					stream.writeInt(record.onlineTieCount);
					stream.writeInt(record.defenceWinCount);
					stream.writeInt(record.defenceLoseCount);
					stream.writeInt(record.defenceTieCount);
					stream.writeInt(record.challengeWinCount);
					stream.writeInt(record.challengeLoseCount);
					stream.writeInt(record.challengeTieCount);
					stream.writeInt(record.officialLevel);
					stream.writeInt(record.privateId);
					stream.flush();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				connection.close();
			}
		}
	}

	/**
	 * Runs SyncNotifyTask through AsyncExecutor; finishGame calls this only for connected ranked
	 * games.
	 */
	final void refreshOfficialData() {
		AsyncExecutor.execute(new SyncNotifyTask(this));
	}

	final void hideDrawNotice() {
		drawNoticeText.setVisible(false);
	}

	final void hideLongCatchWarning() {
		longCatchWarningText.setVisible(false);
	}

	/**
	 * Stops the clock and shows a lost-connection dialog whose button closes through
	 * CloseSaveListener; it does nothing once connectionLost is set.
	 */
	final void onConnectionTimeout() {
		if (!connectionLost) {

			clockController.stopTimer();
			
			dialogs.showSingleButtonDialog("異常!!!",
					"連線逾時!你已失去與對方的連線",
					"退出", new CloseSaveListener(this));
		}
	}
}
