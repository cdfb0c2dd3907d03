/*
 * Runs the main game screen on an AndEngine activity whose hooks run in order: onLoadEngine reads
 * the game mode from the intent extras and loads three preference sets, onLoadResources fills the
 * texture, sound and font stores, onLoadScene builds the scene and its GameScene controller from
 * those stores, and onLoadComplete starts play. Each hook relies on fields the earlier ones set.
 * onSetContentView lays out the render surface with a hidden banner ad, which onAccept reveals as
 * the ActionListener handed to GameScene. Pause, resume, the back key and destroy are passed on to
 * the controller and its network messenger.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.evdeno.AUtility.DisplaySize;
import com.evdeno.AUtility.Logger;
import com.evdeno.AUtility.ScreenConfig;
import com.evdeno.AUtility.SceneLayer;
import com.evdeno.AUtility.store.FontStore;
import com.evdeno.AUtility.store.SoundStore;
import com.evdeno.AUtility.store.TextureStore;
import com.evdeno.AUtility.texture.TextureHelper;
import com.evdeno.AUtility.ui.EngineFactory;
import com.evdeno.AUtility.ui.KeyedTextureHolder;
import com.evdeno.ChineseDarkChess2.Store.PreferencesEB;
import com.evdeno.ChineseDarkChess2.Store.PreferencesGameOptions;
import com.evdeno.ChineseDarkChess2.Store.PreferencesUser;
import com.evdeno.chess.Difficulty;
import com.evdeno.ChineseDarkChess2.protocol.ActionType;
import com.evdeno.ChineseDarkChess2.protocol.Util;
import com.evdeno.logging.AsyncExecutor;
import com.evdeno.logging.RandomUtil;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureBuilder;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.ITextureBuilder.TextureAtlasSourcePackingException;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.Debug;

/**
 * 主遊戲畫面，繼承自 BaseGameActivity
 *
 */
public class ActivityMainGame extends BaseGameActivity implements ActionListener
{
	/**
	 * Both buildable atlases are 1024x1024; loadTexture and loadTiledTexture only queue regions
	 * into them, and the regions get their places when buildTextureStore calls build.
	 */
	private BuildableBitmapTextureAtlas uiTextureAtlas;
	private BuildableBitmapTextureAtlas panelTextureAtlas;
	/**
	 * The two 128x128 board atlases receive no sources in buildTextureStore; they are uploaded
	 * there and then given to the player and opponent KeyedTextureHolder in onLoadScene.
	 */
	private BitmapTextureAtlas leftBoardTextureAtlas;
	private BitmapTextureAtlas rightBoardTextureAtlas;

	/**
	 * Filled in onLoadResources and passed to GameScene in onLoadScene, so they are null until the
	 * resource hook has run.
	 */
	private TextureStore textureStore; // 材質庫
	private SoundStore soundStore; // 音樂庫
	private FontStore fontStore;
	private EngineFactory engineFactory;
	/**
	 * Set to this in onLoadEngine; onReject uses it to post work to the UI thread.
	 */
	private Activity activityContext;

	
	/**
	 * Both come from the intent extras "enumGameMode" and "enumSubPK_Mode"; gameMode picks the
	 * head and helmet textures in buildTextureStore, and both go into the GameScene constructor.
	 */
	private GameMode gameMode;
	private GameVariant subGameMode;
	/**
	 * Loaded in onLoadEngine before any resource is built; userPreferences supplies the
	 * background, chess set and helmet indices, and gameOptions supplies the computer level and
	 * the demo speed.
	 */
	private PreferencesUser userPreferences;
	private PreferencesGameOptions gameOptions;
	/**
	 * Its four flags and its Cs value decide whether onAccept and onLoadComplete show the banner.
	 */
	private PreferencesEB ebPreferences;
	
	/**
	 * adView is created hidden in onSetContentView; adRequest is built on the first onAccept, and
	 * adRequested keeps later calls from loading another ad.
	 */
	AdView adView;
	AdRequest adRequest;
	private boolean adRequested;

	/**
	 * Created in onLoadScene and read by onLoadComplete, onKeyDown, onPause, onResume, onDestroy
	 * and onWindowFocusChanged.
	 */
	GameScene gameController;

	/**
	 * Stores the sound under the enum name of effect, so lookups must use the same key; any
	 * failure while creating it is logged and swallowed, leaving that effect without an entry
	 * while the other sounds still load.
	 */
	private void loadSound(SoundStore soundStore, SoundEffect effect, String assetPath) {
        try {
            Sound sound = SoundFactory.createSoundFromAsset(mEngine
                    .getSoundManager(), this, assetPath);
            soundStore.putSound(effect.name(), sound);
        } catch (Exception e) {
            Debug.e("Error", e);
        }
    }

	/** 已請求過廣告時隱藏廣告 */
	static void hideAd(ActivityMainGame game) {
		if (game.adRequest != null && game.adView != null) {
			game.adView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Only registers the region under regionName; the pixels get their place in the atlas when
	 * build runs at the end of buildTextureStore, so every call has to come before that.
	 */
	private void loadTexture(BuildableBitmapTextureAtlas builderAtlas, TextureStore textureStore, 
			String regionName, String assetPath) {
        textureStore.putRegion(regionName, TextureHelper.createBuildableRegion(
                builderAtlas, this, assetPath));
	}
	
	/**
	 * Same as loadTexture but for a tiled image, passing on the frame and column counts, for
	 * example 2 and 1 for PointTo and Radio, or 6 and 1 for Write.
	 */
	private void loadTiledTexture(BuildableBitmapTextureAtlas builderAtlas, TextureStore textureStore, 
			String regionName, String assetPath, int frames, int columns) {
		textureStore.putTiledRegion(regionName, TextureHelper
				.createTiledRegion(builderAtlas, this, assetPath,
						frames, columns));
	}
	
	/**
	 * Needs gameMode, userPreferences and gameOptions from onLoadEngine. Queues every region
	 * first, then packs both buildable atlases, uploads all four atlases to the engine's texture
	 * manager and returns the filled store.
	 */
	private TextureStore buildTextureStore()
	{
		final TextureStore textureStore = new TextureStore();
		// 設定AssetFolder的相對路徑
		TextureHelper.setAssetBasePath("gfx/"); // gfx =graphics

		this.uiTextureAtlas = new BuildableBitmapTextureAtlas(1024,
				1024, TextureOptions.DEFAULT);
		this.panelTextureAtlas = new BuildableBitmapTextureAtlas(1024,
				1024, TextureOptions.DEFAULT);
		this.leftBoardTextureAtlas = new BitmapTextureAtlas(128,
				128, TextureOptions.DEFAULT);
		this.rightBoardTextureAtlas = new BitmapTextureAtlas(128,
				128, TextureOptions.DEFAULT);
		
		ImageTable imageTable = new ImageTable();

		// 製作圖紋們
		// Background:
		String backgroundPath = imageTable.backgroundPaths[userPreferences.BackgroundIndex];
		loadTexture(uiTextureAtlas, textureStore, TextureName.Background.name(), backgroundPath);
		loadTexture(uiTextureAtlas, textureStore, TextureName.Select.name(), "Board/Select.png");
		loadTexture(uiTextureAtlas, textureStore, TextureName.Shadow.name(), "Chess/Shadow2.png");
		loadTexture(uiTextureAtlas, textureStore, TextureName.Transparent128.name(), "Transparent128.png");

		// User的頭盔與鎧甲
		String userHeadPath = "Helmet/WhiteMan01.png";
		String helmetPath = "Transparent128.png";
		String helmetBackPath = "Transparent128.png";
		// Two-player games draw a fresh random helmet at each start instead of the saved one; the
		// front and back paths come from the same id.
		if (this.gameMode == GameMode.TwoPlayer)
		{
			HelmetId helmetId = HelmetId.fromIndex(RandomUtil.nextInt(2, 14)); // 頭盔需裝飾2~14

			helmetPath = imageTable.frontPath(helmetId);
			helmetBackPath = ImageTable.backPath(helmetId);
		} else if (this.gameMode == GameMode.CumputerDemo)
		{
			// In the demo only the head changes: Easy gets the bird icon, Normal gets a random
			// Android icon, and any other level keeps the white-man head.
			if (this.gameOptions.getComLevel() == Difficulty.Easy)
				userHeadPath = "Android/AndroidBird01.png";
			else if (this.gameOptions.getComLevel() == Difficulty.Normal)
				userHeadPath = randomAndroidIconPath();
		} else
		{
			// Every other mode uses the saved HelmetIndex for both the front and the back image.
			helmetPath = imageTable.frontPath(HelmetId.fromIndex(this.userPreferences.HelmetIndex));
			helmetBackPath = ImageTable.backPath(HelmetId.fromIndex(this.userPreferences.HelmetIndex));
		}
		loadTexture(uiTextureAtlas, textureStore, TextureName.Head_User.name(), userHeadPath);
		loadTexture(uiTextureAtlas, textureStore, TextureName.Helmet_User.name(), helmetPath);
		loadTexture(uiTextureAtlas, textureStore, TextureName.HelmetBack_User.name(), helmetBackPath);

		// Opponent的頭像
		String opponentHeadPath = null;
		// OnePlayer and CumputerDemo pick the opponent head by the same level rules as the demo
		// user head; every other mode shows the white-man head.
		if (this.gameMode  == GameMode.OnePlayer)
		{
			if (this.gameOptions.getComLevel() == Difficulty.Easy)
				opponentHeadPath = "Android/AndroidBird01.png";
			else if (this.gameOptions.getComLevel() == Difficulty.Normal)
				opponentHeadPath = randomAndroidIconPath();
		} else if ((this.gameMode == GameMode.CumputerDemo) )
		{
			if (this.gameOptions.getComLevel() == Difficulty.Easy)
				opponentHeadPath = "Android/AndroidBird01.png";
			else if (this.gameOptions.getComLevel() == Difficulty.Normal)
				opponentHeadPath = randomAndroidIconPath();
		} else
		{
			opponentHeadPath = "Helmet/WhiteMan01.png";
		}
		loadTexture(uiTextureAtlas, textureStore, TextureName.Head_Opponent.name(), opponentHeadPath);
		// Chess: 
		String chessPath = imageTable.chessPaths[userPreferences.ChessSetIndex];
		// One sheet holds the whole chess set; onLoadScene cuts it into piece regions with
		// TextureRegions.loadChessRegions, and cuts aFace the same way with loadFaceRegions.
		loadTexture(uiTextureAtlas, textureStore, TextureName.aChess.name(), chessPath);
		
		loadTexture(uiTextureAtlas, textureStore, TextureName.BlackSide.name(), "Board/BlackSide.png");
		loadTexture(uiTextureAtlas, textureStore, TextureName.RedSide.name(), "Board/RedSide.png");
				
		// point2: 會沿著方格邊邊跑的箭頭
		loadTiledTexture(panelTextureAtlas, textureStore, ControlKind.PointTo.name(), "Board/PointTo.png", 2, 1);
		// radio: 
		loadTiledTexture(panelTextureAtlas, textureStore, ControlKind.Radio.name(), "OperateItem/aRadio.png", 2, 1);
		
		// aWrite: 
		loadTiledTexture(panelTextureAtlas, textureStore, ControlKind.Write.name(), "OperateItem/aWrite.png", 6, 1);
		
		// 對話框背景
		loadTexture(panelTextureAtlas, textureStore, TextureName.DialogBack.name(), "OperateItem/DialogueBox.png");
		
		loadTexture(uiTextureAtlas, textureStore, TextureName.Paper.name(), "OperateItem/Paper02.png");
		loadTexture(uiTextureAtlas, textureStore, TextureName.Scissor.name(), "OperateItem/Scissors02.png");
		loadTexture(uiTextureAtlas, textureStore, TextureName.Stone.name(), "OperateItem/Stone02.png");
		// NoneHand
		loadTexture(uiTextureAtlas, textureStore, TextureName.NoneHand.name(), "OperateItem/NoneHand.png");
		// Book
		loadTexture(uiTextureAtlas, textureStore, TextureName.Book.name(), "OperateItem/Book02.png");
		// Surrender
		loadTexture(uiTextureAtlas, textureStore, TextureName.Surrender.name(), "OperateItem/Surrender02.png");
		// RequestTie
		loadTexture(uiTextureAtlas, textureStore, TextureName.RequestTie.name(), "OperateItem/RequestTie02.png");
		// Loading
		loadTexture(uiTextureAtlas, textureStore, TextureName.Loading.name(), "OperateItem/Loading02.png");
		// 大勝負字體
		loadTexture(uiTextureAtlas, textureStore, TextureName.BigWin.name(), "OperateItem/Win.png");
		loadTexture(uiTextureAtlas, textureStore, TextureName.BigLose.name(), "OperateItem/Lose.png");
		loadTexture(uiTextureAtlas, textureStore, TextureName.BigTie.name(), "OperateItem/Tie.png");
		// Button
		loadTexture(uiTextureAtlas, textureStore, TextureName.Button.name(), "OperateItem/Button10.png");
		loadTexture(uiTextureAtlas, textureStore, TextureName.Button2.name(), "OperateItem/Button11.png");
		// Window
		loadTexture(panelTextureAtlas, textureStore, TextureName.Window.name(), "OperateItem/Window.png");
		// WinClose
		loadTexture(panelTextureAtlas, textureStore, TextureName.WinClose.name(), "OperateItem/WinClose02.png");
		// InputBox
		loadTexture(panelTextureAtlas, textureStore, TextureName.InputBox.name(), "OperateItem/InputBox.png");
		
		// CloudCenter/List
		loadTexture(panelTextureAtlas, textureStore, TextureName.ListIcon.name(), "CloudCenter/List.png");

		// 角色選擇表的背景
		loadTexture(panelTextureAtlas, textureStore, TextureName.MenuTabBack.name(), "OperateItem/MenuTabBack3.png");
		// Tab
		loadTexture(uiTextureAtlas, textureStore, TextureName.Tab.name(), "OperateItem/Tab22.png");
		
		// TabUp
		loadTexture(uiTextureAtlas, textureStore, TextureName.TabUp.name(), "OperateItem/Up01.png");
		// TabDown
		loadTexture(uiTextureAtlas, textureStore, TextureName.TabDown.name(), "OperateItem/Down01.png");
		// Return
		loadTexture(uiTextureAtlas, textureStore, TextureName.Return.name(), "Return3.png");
		//儲存存檔首頁
		loadTexture(uiTextureAtlas, textureStore, TextureName.SaveFile.name(), "OperateItem/SaveGame2.png");
		//讀取
		loadTexture(uiTextureAtlas, textureStore, TextureName.LoadFile.name(), "OperateItem/LoadGame2.png");
		//新棋局
		loadTexture(uiTextureAtlas, textureStore, TextureName.NewFile.name(), "OperateItem/NewGame2.png");
		//聊天表情按鈕
		loadTexture(uiTextureAtlas, textureStore, TextureName.FaceButton.name(), "Face/FaceButton02.png");
		//頭旁說話按鈕
		loadTexture(uiTextureAtlas, textureStore, TextureName.TalkButton.name(), "Face/TalkButton02.png");
		//預設詞按鈕
		loadTexture(uiTextureAtlas, textureStore, TextureName.WordCanButton.name(), "Face/MessageCan01.png");
		
		//大對話框
		loadTexture(panelTextureAtlas, textureStore, TextureName.DialogBoxBig.name(), "DialogBox/DialogBoxBig.png");
		//小對話框
		loadTexture(panelTextureAtlas, textureStore, TextureName.DialogBoxSmall.name(), "DialogBox/DialogBoxSmall.png");
		
		//Face
		loadTexture(panelTextureAtlas, textureStore, TextureName.aFace.name(), "Face/aFace3.png");
		//隱藏表情背景
		loadTexture(panelTextureAtlas, textureStore, TextureName.FacePanel.name(), "Face/FacePanel03.png");
		
		// CheckBox: 
		loadTiledTexture(panelTextureAtlas, textureStore, ControlKind.CheckBox.name(), "Face/aCheckBox2.png", 2, 1);
		
		// aTag: 
		loadTiledTexture(panelTextureAtlas, textureStore, ControlKind.aTag.name(), "RoleSetting/aTag.png", 2, 1);
		
		// 重播面板
		loadTexture(panelTextureAtlas, textureStore, ReplayControl.ReplayPannel.name(), "Replay/ReplayPannel2.png");
		
		// Replay controls are stored under their ReplayControl enum names rather than TextureName,
		// so lookups must use that enum; Zero uses the Last2 image.
		loadTexture(panelTextureAtlas, textureStore, ReplayControl.Play.name(), "Replay/Play2.png");
		
		loadTexture(panelTextureAtlas, textureStore, ReplayControl.Pause.name(), "Replay/Pause2.png");
		
		loadTexture(panelTextureAtlas, textureStore, ReplayControl.Fast.name(), "Replay/Fast2.png");
		
		loadTexture(panelTextureAtlas, textureStore, ReplayControl.Slow.name(), "Replay/Slow2.png");
		
		loadTexture(panelTextureAtlas, textureStore, ReplayControl.Forward.name(), "Replay/Forward2.png");
		
		loadTexture(panelTextureAtlas, textureStore, ReplayControl.Back.name(), "Replay/Back2.png");
		
		loadTexture(panelTextureAtlas, textureStore, ReplayControl.Zero.name(), "Replay/Last2.png");
		
		loadTexture(uiTextureAtlas, textureStore, TextureName.SmallCoin.name(), "OperateItem/SmallCoin.png");
				
		try
		{
			// BlackPawnTextureBuilder packs all queued sources into each atlas with 1 pixel of
			// spacing between them; if they do not fit in 1024x1024, the packing exception goes to
			// Logger.rethrow.
			this.uiTextureAtlas
					.build(new BlackPawnTextureBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							1));
			this.panelTextureAtlas
					.build(new BlackPawnTextureBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							1));
		} catch (final TextureAtlasSourcePackingException e)
		{
			Logger.rethrow(e);
		}

		// Uploads all four atlases in one call; the board atlases hold nothing yet at this point.
		this.mEngine.getTextureManager().loadTextures(uiTextureAtlas, panelTextureAtlas, 
				leftBoardTextureAtlas, rightBoardTextureAtlas);
		textureStore.reset();
		return textureStore;
	}	

	/**
	 * Builds the name from a random number, so a draw of 3 gives "Android/android03.png"; the
	 * fixed "0" fits only single-digit draws.
	 */
	private static String randomAndroidIconPath()
	{
		return "Android/android0" + RandomUtil.nextInt(1, 6) + ".png";
	}
	
	/**
	 * Part of the ActionListener given to GameScene; onLoadComplete also calls it for offline
	 * players with Cs at most 1500. When none of the four ebPreferences flags is set, the first
	 * call builds a request listing the emulator and several test device ids and loads it, and
	 * every call then makes the banner visible.
	 */
	@Override
	public final void onAccept()
	{
		if (!this.ebPreferences.IsBEV && !this.ebPreferences.IsBEV2 && !this.ebPreferences.IsBPH && !this.ebPreferences.IsBBR)
		{
			// 加入DEVICE_ID_EMULATOR與其他測試裝置。
			if (!this.adRequested)
			{
				this.adRequested = true;
				this.adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.addTestDevice("6342238689474C6AFC2492469AB7F5B3")
					.addTestDevice("74386967B95EBB600935C3BE8A3D0813")
					.addTestDevice("6475BB93589C1CA9E66A3C9426D7617C")
					.addTestDevice("6B30964188EC8581C62F5746BDA39168")
					.addTestDevice("2A1857AA109FF52889700B3E4DE85D8F")
					.addTestDevice("AE301B3D9FB911A7595C6788191DA96A")
					.addTestDevice("5A257E4EB48F505D39EC2B1057972C67")
					.addTestDevice("5918C6FCF33834DDCA5A6001CD290186")
					.build();
				this.adView.loadAd(this.adRequest);
		    }
			this.adView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onReject()
	{
		 // Posts a GameRunnable for this activity onto the UI thread, so its work runs there
		 // whichever thread calls onReject.
		 this.activityContext.runOnUiThread(new GameRunnable(this));
	}

	@Override
	protected void onDestroy()
	{
		Logger.logLevel = 0;
		// 離開時中斷連線
		try
		{
			// Shuts the messenger down only when the whole controller chain exists and it is not
			// already closing; any exception is ignored, so super.onDestroy still runs.
			if (this.gameController != null && this.gameController.boardController != null 
					&& this.gameController.boardController.messenger != null
					&& !this.gameController.boardController.messenger.closing)
			{
				this.gameController.boardController.messenger.shutdown();
			}
		} catch (final Exception e)
		{
			/* 故意沒處理 */
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent)
	{
		final boolean handled;
		// Back asks the controller to quit instead of closing the activity directly; Menu and
		// Search are consumed and do nothing; other keys get the default handling.
		if (pKeyCode == KeyEvent.KEYCODE_BACK)
		{
			// 按返回鍵
			this.gameController.requestQuit();
			handled = true;
		} else if ((pKeyCode == KeyEvent.KEYCODE_MENU)
				|| (pKeyCode == KeyEvent.KEYCODE_SEARCH))
		{
			handled = true;
		} else
		{
			handled = super.onKeyDown(pKeyCode, pEvent);
		}
		return handled;
	}
	
    @Override
    public void onLoadComplete() {
    	// Runs once the scene is ready, in this order: the force-close check, then the connection
    	// or the demo timer, then the delayed start for local games, then the banner check, and
    	// startGame last.
    	Logger.logWarning("ActivityMainGame onLoadCmoplete");
    	this.gameController.scorePrefs.checkForceCloseSaveLose(); // 先查看我們是否要強迫輸
    	if (this.gameController.isOnline)
        {
    		// 包括網路讀取,不可在同步呼叫
    		if (this.gameController.gameMode != GameMode.OnlinePrivate)
    		{
    			// Private online games skip the waiting dialog; other online modes show its
    			// backdrop, window, text and loading icon.
    			WaitingDialog waitingDialog = this.gameController.boardController.game.waitingDialog;
			    waitingDialog.backdrop.setVisible(true);
		        waitingDialog.waitingWindow.setVisible(true);
                waitingDialog.waitingText.setVisible(true);
                waitingDialog.loadingIcon.show();
    		}
            // The dialog is made visible before the connect task is queued, so it shows while the
            // connection is made off this thread.
            AsyncExecutor.execute(new ConnectMatchServerTask(this.gameController.boardController.messenger));
        } else if (this.gameController.gameMode == GameMode.CumputerDemo)
        {
        	// ComComSpeed is used directly as the delay in seconds for the timer that drives
        	// IdleTimerCallback.
        	float initialDelaySeconds = this.gameOptions.ComComSpeed;
        	this.gameController.timers.scheduleTimer(initialDelaySeconds, true, new IdleTimerCallback(this));
        }
    	if (this.gameController.gameMode == GameMode.TwoPlayer  || this.gameController.gameMode == GameMode.CumputerDemo)
    	{
    		// Only two-player and demo games get this runDelayed call with 1.5F; online and
    		// one-player games skip it.
    		this.gameController.runDelayed(1.5F);
    	}
    	//非雲端 與信望較低
       if (!this.gameController.isOnline && this.ebPreferences.Cs <= 1500)
       {
    	   // For example, a Cs of 1500 reaches onAccept and 1501 does not, and online games never
    	   // reach it here; onAccept still checks its four flags before showing anything.
    	   this.onAccept();
       }
       // startGame runs after the connection task has only been queued, not completed.
       this.gameController.startGame();
    }

    @Override
    public Engine onLoadEngine() {
		Bundle bundle = this.getIntent().getExtras();
		// The extras must carry both values with the right enum types; any other object type fails
		// here with ClassCastException.
		this.gameMode = (GameMode)bundle.getSerializable("enumGameMode");
		this.subGameMode = (GameVariant)bundle.getSerializable("enumSubPK_Mode");
		this.userPreferences = PreferencesUser.getLoadInstance(this);
		this.gameOptions = PreferencesGameOptions.getLoadInstance(this);
		this.ebPreferences = PreferencesEB.getLoadInstance(this);
		this.activityContext = this;

		ScreenConfig.setLandscapeSize();
		this.engineFactory = new EngineFactory(this);
        Engine engine = engineFactory.createEngine(false, EngineOptions.ScreenOrientation.LANDSCAPE);
        return engine;
    }
    
    @Override
    public void onLoadResources() {
        // Textures are built first; sounds then load from mfx/ and fonts from font/, with each
        // base path set just before its own assets.
        this.textureStore = buildTextureStore();
    	
        // 音效設定
        final SoundStore soundStore = new SoundStore();
		SoundFactory.setAssetBasePath("mfx/"); // mfx= SoundFx
		
        loadSound(soundStore, SoundEffect.Click, "SClick2.mp3");
        loadSound(soundStore, SoundEffect.ChessClick, "ChessClick2.mp3");
        loadSound(soundStore, SoundEffect.Open, "Open3.mp3");
        loadSound(soundStore, SoundEffect.End, "End.mp3");
        loadSound(soundStore, SoundEffect.ClockTick, "ClockTick4.mp3");
        loadSound(soundStore, SoundEffect.Meet, "HorseRun.mp3");
        loadSound(soundStore, SoundEffect.Upgrade, "Se05.mp3");

        this.soundStore = soundStore;

		// 字庫設定：
		final FontStore fontStore = new FontStore();
		FontFactory.setAssetBasePath("font/");

		final BitmapTextureAtlas smallFontTexture = new BitmapTextureAtlas(
				512, 512, TextureOptions.DEFAULT);
		final BitmapTextureAtlas largeFontTexture = new BitmapTextureAtlas(
				512, 512, TextureOptions.DEFAULT);
		// Two bold white fonts: 18 is stored as Small and 42 as Medium. Each has its own 512x512
		// atlas, which is uploaded before the font manager loads the fonts.
		final Font smallFont = new Font(smallFontTexture,
				Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 18F, true,
				Color.WHITE);
		final Font largeFont = new Font(largeFontTexture,
				Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 42F, true,
				Color.WHITE);
		this.mEngine.getTextureManager().loadTextures(smallFontTexture,
				largeFontTexture);
		this.mEngine.getFontManager().loadFonts(smallFont, largeFont);
		fontStore.putFont(DisplaySize.Small.name(), smallFont);
		fontStore.putFont(DisplaySize.Medium.name(), largeFont);

		this.fontStore = fontStore;
    }
    
    @Override
    public Scene onLoadScene() {
		// 設定FpsLogger以方便監視FPS
		this.mEngine.registerUpdateHandler(new FPSLogger());
		// One scene layer per SceneLayer value; front-to-back traversal hands a touch to the
		// topmost area first.
		final Scene mainScene = new Scene(SceneLayer.values().length);
		mainScene.setOnAreaTouchTraversalFrontToBack();

		// chessTextures
		final TextureRegions textureRegions = new TextureRegions();
		textureRegions.loadChessRegions(
				this.textureStore.getRegion(TextureName.aChess.name()),
				this.textureStore);
		textureRegions.loadFaceRegions(this.textureStore.getRegion(TextureName.aFace.name()), 
				this.textureStore);
		

		ImageTable imageTable = new ImageTable();
		// myselfHandler
		final KeyedTextureHolder playerHandler = new KeyedTextureHolder(this, mainScene,
				this.leftBoardTextureAtlas, imageTable.frontImages,
				HelmetId.Transparent.name(), true);
		final KeyedTextureHolder opponentHandler = new KeyedTextureHolder(this, mainScene,
				this.rightBoardTextureAtlas, imageTable.backImages,
				HelmetId.Transparent.name(), true);
		
		// This activity is passed twice: as the context and as the ActionListener argument.
		this.gameController = new GameScene(this, mainScene, this.textureStore, 
				this.fontStore, this.soundStore, this.gameMode, this.subGameMode,
				playerHandler, opponentHandler, 
				this);

		// With binding on, the area that took a touch-down keeps getting the move and up events
		// even after the finger leaves it.
		mainScene.setTouchAreaBindingEnabled(true);
		return mainScene;
	}

    // 遵循Engine的生命周期：
    @Override protected void onPause() {
        // The engine pauses through super; the controller only gets its paused flag, and the null
        // check covers a pause before the scene exists.
        super.onPause();
        if (this.gameController != null)
            this.gameController.paused = true;
    }

     @Override protected void onResume(){
         super.onResume();
         if (this.gameController == null) return;
         this.gameController.paused = false;
         // For an online game that has already started, resuming asks the server for the adjusted
         // time and a liveness check, then schedules MainGameTimer 3 seconds later.
         if (this.gameController != null && this.gameController.isOnline
        		 && this.gameController.isGameStarted)
         {
        	 gameController.boardController.messenger.sendCommand(ActionType.RequestAdjustedTime);
        	 gameController.boardController.messenger.sendCommand(ActionType.RequestConnectIsAlive);
             this.gameController.timers.scheduleTimer(3F, false, new MainGameTimer(this));
         }
     }

    // ===========================================================
    // Methods
    // ===========================================================
     
    /**This overridden method gives the ability to set a special layout for an activity's main content view.  
    */
    @Override
    protected void onSetContentView() {
        //以螢幕實體像素大小決定垂直空間的大小；或以螢幕密度也可以得知螢幕垂直的dp數
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        // The dp size is pixels over density: a 2560x1600 landscape screen at density 2 gives
        // 1280x800 dp, where both sides pass 728, so a large screen gets LEADERBOARD. At 1280x720
        // dp the height fails 728 but both sides pass 468, giving FULL_BANNER. Screens that are
        // not large always get BANNER.
        float dpHeight = (metrics.heightPixels / metrics.density);
        float dpWidth = (metrics.widthPixels / metrics.density);
        
        AdSize adSize;
        if (Util.isLargeScreen(this))
        	if (dpWidth > 728 && dpHeight > 728)
        		adSize = AdSize.LEADERBOARD;
        	else if (dpWidth > 468 && dpHeight > 468)
        		adSize = AdSize.FULL_BANNER;
        	else
        		adSize = AdSize.BANNER;
		else
			adSize = AdSize.BANNER;
        
    		// The banner stays GONE until onAccept makes it visible.
    		this.adView = new AdView(this);
    		this.adView.setAdSize(adSize);
    		this.adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
    		// 預設不可視
    		this.adView.setVisibility(View.GONE);
    	 
    		RelativeLayout relativeLayout = new RelativeLayout(this);
        //參數-1==FILL_PARENT,(父元素的實際寬度/高度,一般等於螢幕的分辨率)
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
                                                              FrameLayout.LayoutParams.FILL_PARENT,
                                                              FrameLayout.LayoutParams.FILL_PARENT);
           // the GLSurfaceView should be created first
           mRenderSurfaceView = new RenderSurfaceView(this);
           mRenderSurfaceView.setRenderer(this.mEngine);
           RelativeLayout.LayoutParams surfaceViewLayoutParams = new RelativeLayout.LayoutParams(
                        super.createSurfaceViewLayoutParams());
           surfaceViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
           
           // The ad parameters start from the surface's parameters, then fill the width, wrap the
           // height and pin to the bottom.
           RelativeLayout.LayoutParams adViewLayoutParams = new RelativeLayout.LayoutParams(
                       super.createSurfaceViewLayoutParams());
           adViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
           adViewLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
           adViewLayoutParams.width = RelativeLayout.LayoutParams.FILL_PARENT;
           // Children added later draw above earlier ones, so adding the ad second keeps it over
           // the game surface.
           relativeLayout.addView(mRenderSurfaceView, surfaceViewLayoutParams);
           relativeLayout.addView(this.adView, adViewLayoutParams);
        
        this.setContentView(relativeLayout, frameLayoutParams);
    }

    /**
     * RenderSurfaceView should lose focus, and is there are popup start
     * the pause menu.
     */
    @Override
    public void onWindowFocusChanged(final boolean pHasWindowFocus) {
        // Gaining focus is always forwarded. Losing it reaches the base class only when
        // gameController.finished is set, so other focus losses do not pause the engine.
        if(pHasWindowFocus) {
            super.onWindowFocusChanged(pHasWindowFocus);
        } else {
        	if (gameController.finished)
                super.onWindowFocusChanged(pHasWindowFocus);
        }
    }
}
