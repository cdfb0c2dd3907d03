/*
 * Runs the game's main menu as an AndEngine activity. onLoadEngine first copies the bundled
 * databases and runs one-time migrations, each guarded by a flag, over stored preferences and
 * tables. It then loads the user, account, hint and score preferences into fields. onLoadResources
 * fills the texture, sound and font stores, and onLoadScene reads them to lay out the menu buttons
 * and labels. The button and callback objects built here get a reference to this activity, and the
 * package-private methods below end in startGame, which launches ActivityMainGame with a GameMode
 * and the shared gameVariant field. gameVariant is restored from PreferencesLastRecord when the
 * scene is built and saved again in onDestroy.
 */
package com.evdeno.ChineseDarkChess2;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;

import com.evdeno.AUtility.DisplaySize;
import com.evdeno.AUtility.Logger;
import com.evdeno.AUtility.ScreenConfig;
import com.evdeno.AUtility.SceneLayer;
import com.evdeno.AUtility.database.AssetDatabaseHelper;
import com.evdeno.AUtility.database.DatabaseCache;
import com.evdeno.AUtility.store.FontStore;
import com.evdeno.AUtility.store.SoundStore;
import com.evdeno.AUtility.store.TextureStore;
import com.evdeno.AUtility.text.ShadowText;
import com.evdeno.AUtility.texture.TextureHelper;
import com.evdeno.AUtility.ui.ChessColor;
import com.evdeno.AUtility.ui.DialogHelper;
import com.evdeno.AUtility.ui.EffectBinder;
import com.evdeno.AUtility.ui.EngineFactory;
import com.evdeno.ChineseDarkChess2.Center.AccountData;
import com.evdeno.ChineseDarkChess2.Center.CenterBaseMessageA;
import com.evdeno.ChineseDarkChess2.Center.CenterBaseMessageB;
import com.evdeno.ChineseDarkChess2.Center.vwAccountScoreData;
import com.evdeno.ChineseDarkChess2.MainGame.ActivityMainGame;
import com.evdeno.ChineseDarkChess2.MainGame.GameMode;
import com.evdeno.ChineseDarkChess2.MainGame.GameVariant;
import com.evdeno.ChineseDarkChess2.MainGame.HelmetId;
import com.evdeno.ChineseDarkChess2.MainGame.ServerConfig;
import com.evdeno.ChineseDarkChess2.Store.PreferencesEB;
import com.evdeno.ChineseDarkChess2.Store.PreferencesGameOptions;
import com.evdeno.ChineseDarkChess2.Store.PreferencesHelmetUnlock;
import com.evdeno.ChineseDarkChess2.Store.PreferencesHint;
import com.evdeno.ChineseDarkChess2.Store.PreferencesLastRecord;
import com.evdeno.ChineseDarkChess2.Store.PreferencesNewHelmetUnlock;
import com.evdeno.ChineseDarkChess2.Store.PreferencesNewScore;
import com.evdeno.ChineseDarkChess2.Store.PreferencesOnlineScore;
import com.evdeno.ChineseDarkChess2.Store.PreferencesOpenTalk;
import com.evdeno.ChineseDarkChess2.Store.PreferencesScore;
import com.evdeno.ChineseDarkChess2.Store.PreferencesShop;
import com.evdeno.ChineseDarkChess2.Store.PreferencesUser;
import com.evdeno.ChineseDarkChess2.protocol.Util;
import com.evdeno.util.StringEntry;
import com.evdeno.util.type.Platform;
import com.evdeno.logging.ResourceManager;
import com.evdeno.socket.SocketConnection;
import com.evdeno.socket.message.PairListMessage;

import java.io.IOException;
import java.util.ArrayList;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureBuilder;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.ITextureBuilder;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.HorizontalAlign;

/**
 * BaseGameActivity calls onLoadEngine, onLoadResources, onLoadScene and onLoadComplete in that
 * order, so each stage may rely on fields set by the one before it.
 */
public class ActivityChineseDarkChess2 extends BaseGameActivity {

	/**
	 * Set in onLoadEngine, as are onlineAccountPrefs, hint, lastRecord and newScore; they stay
	 * null until then, and onLoadComplete and the account methods read them.
	 */
	PreferencesUser user;
	/**
	 * Holds the chosen online account ids (_AccountID, _GID, _GameID) and the coin count Cs;
	 * connectOnline reads the ids to decide whether the server handshake can be skipped.
	 */
	PreferencesEB onlineAccountPrefs;
	PreferencesHint hint;
	private PreferencesLastRecord lastRecord;
	PreferencesNewScore newScore;
	/**
	 * Created in onLoadEngine and used for the restore-account prompts in chooseAccountWithPrompt
	 * and applyOnlineAccountWithPrompt.
	 */
	DialogHelper dialog;
	/**
	 * Assigned this in onLoadEngine; dialogs, the UI-thread picker and startGame use it as their
	 * context.
	 */
	Activity activity;
	PreferencesGameOptions gameOptions;
	SoundStore soundStore;

	/**
	 * A single 1024x1024 atlas that holds every menu image; loadTexture adds regions to it, and
	 * createTextureStore packs and uploads it in one build.
	 */
	private BuildableBitmapTextureAtlas textureAtlas;
	private TextureStore textureStore;
	private FontStore fontStore;
	private EngineFactory gameEngine;

	@Override
	public void onLoadComplete() {
		// Runs after the scene is attached, so hint is already loaded by onLoadEngine.
		Logger.logWarning("ActivityChineseDarkChess2 onLoadComplete");
		// 顯示提示訊息
		if (this.hint.IsHintCoinsPolicy == false) {
			// The flag is set and saved before the toast is shown, so this notice appears on at
			// most one launch.
			this.hint.IsHintCoinsPolicy = true;
			this.hint.saveOneFieldToPreferences("IsHintCoinsPolicy");
			DialogHelper dialog = new DialogHelper(this.activity);
			dialog.showLongToast("您獲得連線古錢700枚,可用於全部連線模式.點數用盡時,每日隔日自動補點.");
			dialog.showLongToast("您獲得連線古錢700枚,可用於全部連線模式.點數用盡時,每日隔日自動補點.");
		}

	}

	/**
	 * Buttons whose tint resetSpriteColors restores; only menuSprites also receive the shared 0.82
	 * vertical scale in onLoadScene.
	 */
	private ArrayList<BaseSprite> menuSprites = new ArrayList<BaseSprite>();
	private ArrayList<BaseSprite> toolSprites = new ArrayList<BaseSprite>();
	/**
	 * Shows the label for gameVariant; it is created in onLoadScene, so updateModeLabel must not
	 * be called before that.
	 */
	private ShadowText statusText;

	/**
	 * Starts as Standard but is replaced in onLoadScene by the variant saved in
	 * PreferencesLastRecord.
	 */
	GameVariant gameVariant = GameVariant.Standard;
	/**
	 * Non-null only after connectOnline has opened a server connection; checkUsernameThenStart
	 * closes it before going on.
	 */
	SocketConnection connection = null;

	/**
	 * Sets the label for each of the four GameVariant values handled here; any other value leaves
	 * the previous text in place.
	 */
	private void updateModeLabel() {
		if (gameVariant == GameVariant.Standard) {
			statusText.setText("標準賽制");
		}else if (gameVariant == GameVariant.Fast) {
			statusText.setText("快手賽制");
		}else if (gameVariant == GameVariant.Deffence100) {
			statusText.setText("擔任百勝關主");
		}else if (gameVariant == GameVariant.Challenge100) {
			statusText.setText("挑戰百勝關主");
		}
		
	}

	// 還原選單按鈕的顏色
	final void resetSpriteColors() {
		// Sets every listed button back to full white, which leaves the texture colours untinted;
		// onResume calls this so any tint applied before leaving the menu is gone on return.
		for (int i = 0; i < this.menuSprites.size(); i++) {
			this.menuSprites.get(i).setColor(1.0f, 1.0f, 1.0f);
		}
		for (int i = 0; i < this.toolSprites.size(); i++) {
			this.toolSprites.get(i).setColor(1.0f, 1.0f, 1.0f);
		}
	}
	
	@Override
	public Engine onLoadEngine() {
		// StrictMode exists only above API level 9; this policy reports disk and network use on
		// the main thread to the log and does not block it.
		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
					.detectDiskReads().detectDiskWrites().detectNetwork() // or
																			// .detectAll()
																			// for
																			// all
																			// detectable
																			// problems
					.penaltyLog().build());
		}
		// Both EffectBinder switches are static, so turning them off here affects every later user
		// of the class in the process.
		EffectBinder.enabled = false;
		EffectBinder.verbose = false;
		// create databases if needed
		AssetDatabaseHelper dbLocal = new AssetDatabaseHelper(this,
				"dbLocalRecord.db");
		AssetDatabaseHelper dbRankV2 = new AssetDatabaseHelper(this,
				"dbRankV2.db");
		// Any exception from either copy is turned into an Error, so start-up stops instead of
		// running without the databases.
		try {
			dbLocal.copyFromAssets(false);
			dbRankV2.copyFromAssets(false);

		} catch (Exception e) {
			Log.e("Debug", "Unable to create database");
			throw new Error("Unable to create database");
		}
		// do version-specific migrations

		SharedPreferences namedPrefs = getSharedPreferences(getClass().getName(), 0);
		// First launch: default values are written for four preference groups, then the flag is
		// committed. commit() writes synchronously, so the flag is stored before this method goes
		// on.
		if (namedPrefs.getBoolean("IsFirstInitial", false) == false) {//未設定過
			PreferencesUser.getNewOne(this).setDefaultValueAndSave();	
			PreferencesGameOptions.getNewOne(this).setDefaultValueAndSave();
			PreferencesEB.getNewOne(this).setDefaultValueAndSave();
			PreferencesNewHelmetUnlock.getNewOne(this).setDefaultValueAndSave();
			
			SharedPreferences.Editor editor = namedPrefs.edit();
			editor.putBoolean("IsFirstInitial", true);
			editor.commit();
		}

		
		PreferencesUser userPrefsPortEntry = PreferencesUser
				.getLoadInstance(this);
		// Copies old score data into PreferencesNewScore once. The flag lives in PreferencesUser,
		// not namedPrefs, and is saved after the new scores, so an interruption between the two
		// repeats the copy instead of losing it.
		if (userPrefsPortEntry.IsTransferToNewScore == false) {
			PreferencesScore scorePrefsOld = PreferencesScore
					.getLoadInstance(this);
			PreferencesNewScore scorePrefs = PreferencesNewScore
					.getLoadInstance(this);
			scorePrefs.setByOldPreferencesScore(scorePrefsOld);
			scorePrefs.saveToPreferences();
			userPrefsPortEntry.IsTransferToNewScore = true;
			userPrefsPortEntry
					.saveOneFieldToPreferences("IsTransferToNewScore");
		}

		// Same pattern as the score copy, for helmet unlocks: the new data is saved first and the
		// flag in PreferencesUser second.
		if (userPrefsPortEntry.IsTransferToNewHelmet == false) {
			PreferencesHelmetUnlock oldPrefs = PreferencesHelmetUnlock
					.getLoadInstance(this);
			PreferencesNewHelmetUnlock newPrefs = PreferencesNewHelmetUnlock
					.getLoadInstance(this);
			newPrefs.setByOldPreferencesHelmetUnlock(oldPrefs);
			newPrefs.saveToPreferences();
			userPrefsPortEntry.IsTransferToNewHelmet = true;
			userPrefsPortEntry
					.saveOneFieldToPreferences("IsTransferToNewHelmet");
		}

		// 針對139變動處理
		if (namedPrefs.getBoolean("IsFirstInitial_v139", false) == false) {
			PreferencesOpenTalk talkPrefs = PreferencesOpenTalk
					.getLoadInstance(this);
			talkPrefs.setDefaultValueAndSave();

			PreferencesEB ebPrefs = PreferencesEB.getLoadInstance(this);
			ebPrefs.setDefaultValueAndSave_v139();
			PreferencesUser userPrefs = PreferencesUser.getLoadInstance(this);
			userPrefs.setDefaultValueAndSave_v139();
			PreferencesNewHelmetUnlock helmetPrefs = PreferencesNewHelmetUnlock
					.getLoadInstance(this);
			// setByBuyOldBEV is only called when IsBEV is true, so a false value never changes the
			// helmet state.
			if (ebPrefs.IsBEV) {
				helmetPrefs.setByBuyOldBEV(ebPrefs.IsBEV);
			}
			helmetPrefs.setDefaultValueAndSave_v139();
			SharedPreferences.Editor editor = namedPrefs.edit();
			editor.putBoolean("IsFirstInitial_v139", true);
			editor.commit();
			// The flag is committed before the ALTER TABLE runs, and an exception from it (SQLite
			// rejects a column that already exists) is only logged, so this step is not repeated
			// on later launches.
			try {
				DatabaseCache.getInstance()
						.getDatabase(this, "dbLocalRecord.db")
						.execSQL(
								"ALTER TABLE tblResultRecord ADD SubPK_Mode integer default 0;");
			} catch (Exception e) {
				Logger.logVerbose(e.toString());
			}
		}

		if (namedPrefs.getBoolean("IsFirstInitial_v146", false) == false) {
			PreferencesNewHelmetUnlock helmetPrefs = PreferencesNewHelmetUnlock
					.getLoadInstance(this);
			// The official-level reset and the hint change are saved before the flag; the two SQL
			// statements below run after the flag is committed.
			helmetPrefs.resetOfficialLevel();
			helmetPrefs.saveToPreferences();
			PreferencesHint hintPrefs = PreferencesHint.getLoadInstance(this);
			hintPrefs.IsHintFirstTimeOnlineRookie = false;
			hintPrefs.saveOneFieldToPreferences("IsHintFirstTimeOnlineRookie");
			SharedPreferences.Editor editor = namedPrefs.edit();
			editor.putBoolean("IsFirstInitial_v146", true);
			editor.commit();
			SQLiteDatabase rankDb = DatabaseCache.getInstance()
					.getDatabase(this, "dbRankV2.db");
			// Each statement has its own try, so a failed insert into tblKeyValue does not stop
			// tblOfficialRank from being created.
			try {
				rankDb
						.execSQL("insert into tblKeyValue ([Key], [Value]) values ('OfficialModifyTime', '2012-11-01');");
			} catch (Exception e) {
				Logger.logVerbose(e.toString());
			}
			try {
				rankDb
						.execSQL("Create  TABLE tblOfficialRank ( [_id] integer PRIMARY KEY AUTOINCREMENT, [PrivateID] integer, [UserName] text, [OfficialLevel] integer, [OfficialTitle] text, [OfficialMotto] text, [DefenceAndChallenge] integer, [ModifyTime] text);");
			} catch (Exception e) {
				Logger.logVerbose(e.toString());
			}
		}

		if (namedPrefs.getBoolean("IsFirstInitial_v148", false) == false) {
			PreferencesUser userPrefs = PreferencesUser.getLoadInstance(this);
			// Fills Gmail from the device's Google account and sets Temp_OnlineCount to -1, saving
			// each field on its own.
			userPrefs.Gmail = Util.getGoogleAccount(this);
			userPrefs.Temp_OnlineCount = -1;
			userPrefs.saveOneFieldToPreferences("Gmail");
			userPrefs.saveOneFieldToPreferences("Temp_OnlineCount");
			SharedPreferences.Editor editor = namedPrefs.edit();
			editor.putBoolean("IsFirstInitial_v148", true);
			editor.commit();
		}
		if (namedPrefs.getBoolean("IsFirstInitial_v153", false) == false) {
			PreferencesUser userPrefs = PreferencesUser.getLoadInstance(this);
			// Gmail is only replaced when it is still empty, so an address stored by an earlier
			// step or by the user is kept.
			if (Util.isEmpty(userPrefs.Gmail)) {
				userPrefs.Gmail = Util.getGoogleAccount(this);
				userPrefs.Temp_OnlineCount = -1;
				userPrefs.saveOneFieldToPreferences("Gmail");
				userPrefs.saveOneFieldToPreferences("Temp_OnlineCount");
			}
			SQLiteDatabase dbLocal153 = DatabaseCache.getInstance()
					.getDatabase(this, "dbLocalRecord.db");
			try {
				dbLocal153
						.execSQL("Create TABLE tblFriendList ([_id] integer PRIMARY KEY AUTOINCREMENT,[FriendName] text,[FriendPrivateID] integer,[ConnectTimes] integer);");
			} catch (Exception e) {
				Logger.logVerbose(e.toString());
			}
			SharedPreferences.Editor editor = namedPrefs.edit();
			editor.putBoolean("IsFirstInitial_v153", true);
			editor.commit();
		}
		if (namedPrefs.getBoolean("IsFirstInitial_v160", false) == false) {
			PreferencesUser userPrefs = PreferencesUser.getLoadInstance(this);
			if (Util.isEmpty(userPrefs.Gmail)) {
				userPrefs.Gmail = Util.getGoogleAccount(this);
				userPrefs.saveOneFieldToPreferences("Gmail");
			}
			SharedPreferences.Editor editor = namedPrefs.edit();
			editor.putBoolean("IsFirstInitial_v160", true);
			editor.commit();
		}
		if (namedPrefs.getBoolean("IsFirstInitial_v168", false) == false) {
			PreferencesUser userPrefs = PreferencesUser.getLoadInstance(this);
			// Same empty-only Gmail rule as the steps before; the talk preferences are reset only
			// when the entry for HelmetId.P01 is blank.
			if (Util.isEmpty(userPrefs.Gmail)) {
				userPrefs.Gmail = Util.getGoogleAccount(this);
				userPrefs.saveOneFieldToPreferences("Gmail");
			}
			PreferencesOpenTalk talkPrefs = PreferencesOpenTalk
					.getLoadInstance(this);
			if (talkPrefs.getValueByKey(HelmetId.P01.name()).equals("")) {
				talkPrefs.setDefaultValueAndSave();
			}
			SharedPreferences.Editor editor = namedPrefs.edit();
			editor.putBoolean("IsFirstInitial_v168", true);
			editor.commit();
		}
		if (namedPrefs.getBoolean("IsFirstInitial_v180", false) == false) {
			PreferencesEB ebPrefs = PreferencesEB.getLoadInstance(this);
			// Users with IsBPH or IsBEV2 get IsNeedUploadTrs set. A user whose PrivateID is 0 has
			// Gmail cleared; any other user gets IsUpgradeFlag instead.
			if (ebPrefs.IsBPH || ebPrefs.IsBEV2) {
				ebPrefs.IsNeedUploadTrs = true;
				ebPrefs.saveOneFieldToPreferences("IsNeedUploadTrs");
			}
			PreferencesUser userPrefs = PreferencesUser.getLoadInstance(this);
			if (userPrefs.PrivateID == 0) {
				userPrefs.Gmail = "";
				userPrefs.saveOneFieldToPreferences("Gmail");
			} else {
				userPrefs.IsUpgradeFlag = true;
				userPrefs.saveOneFieldToPreferences("IsUpgradeFlag");
			}
			SharedPreferences.Editor editor = namedPrefs.edit();
			editor.putBoolean("IsFirstInitial_v180", true);
			editor.commit();
		}
		if (namedPrefs.getBoolean("IsFirstInitial_v185", false) == false) {
			PreferencesEB ebPrefs = PreferencesEB.getLoadInstance(this);
			// Only a negative NeedUploadCs is changed, to 0; zero and positive values stay as they
			// are.
			if (ebPrefs.NeedUploadCs < 0) {
				ebPrefs.NeedUploadCs = 0;
				ebPrefs.saveOneFieldToPreferences("NeedUploadCs");
			}
			SharedPreferences.Editor editor = namedPrefs.edit();
			editor.putBoolean("IsFirstInitial_v185", true);
			editor.commit();
		}
		if (namedPrefs.getBoolean("IsFirstInitial_v193", false) == false) {
			SQLiteDatabase dbRankV2193 = DatabaseCache.getInstance()
					.getDatabase(this, "dbRankV2.db");
			// Both inserts share one try, so if the first throws, MyTotalRank is not inserted
			// either, and the flag is still set afterwards.
			try {
				dbRankV2193
						.execSQL("insert into tblKeyValue ([Key], [Value]) values ('MyOfficialRank', '');");
				dbRankV2193
						.execSQL("insert into tblKeyValue ([Key], [Value]) values ('MyTotalRank', '');");
			} catch (Exception e) {
				Logger.logVerbose(e.toString());
			}
			SharedPreferences.Editor editor = namedPrefs.edit();
			editor.putBoolean("IsFirstInitial_v193", true);
			editor.commit();
		}
		if (namedPrefs.getBoolean("IsFirstInitial_v195", false) == false) {
			PreferencesUser userPrefs = PreferencesUser.getLoadInstance(this);
			// Sets IsNeedUploadUserName for every user who passes this step, whatever the account
			// state.
			userPrefs.IsNeedUploadUserName = true;
			userPrefs.saveOneFieldToPreferences("IsNeedUploadUserName");
			SharedPreferences.Editor editor = namedPrefs.edit();
			editor.putBoolean("IsFirstInitial_v195", true);
			editor.commit();
		}
		if (namedPrefs.getBoolean("IsFirstInitial_v200", false) == false) {
			PreferencesLastRecord initLastRecord = PreferencesLastRecord
					.getLoadInstance(this);
			// Resets the last-record preferences to defaults once; lastRecord is loaded from them
			// further down in this method.
			initLastRecord.setDefaultValueAndSave();
			SharedPreferences.Editor editor = namedPrefs.edit();
			editor.putBoolean("IsFirstInitial_v200", true);
			editor.commit();
		}
		
		if (namedPrefs.getBoolean("IsFirstInitial_v203", false) == false) {
			// Both columns share one try: if adding OpPrivateID throws, TotalTurnCount is not
			// added in that run, and the flag below is still committed.
			try {
				SQLiteDatabase dbRecord203 = DatabaseCache.getInstance()
						.getDatabase(this, "dbLocalRecord.db");
				dbRecord203
						.execSQL("ALTER TABLE tblResultRecord ADD OpPrivateID integer default 0;");
				dbRecord203
						.execSQL("ALTER TABLE tblResultRecord ADD TotalTurnCount integer default 0;");
			} catch (Exception e) {
				Logger.logVerbose(e.toString());
			}
			SharedPreferences.Editor editor = namedPrefs.edit();
			editor.putBoolean("IsFirstInitial_v203", true);
			editor.commit();
		}		

		this.dialog = new DialogHelper(this);
		this.gameOptions = PreferencesGameOptions.getLoadInstance(this);
		// Sound is switched on or off globally from the saved option before any sound is loaded or
		// played.
		SoundStore.setEnabled(gameOptions.IsSoundOn);

		this.user = PreferencesUser.getLoadInstance(this);
		this.onlineAccountPrefs = PreferencesEB.getLoadInstance(this);
		this.hint = PreferencesHint.getLoadInstance(this);
		this.lastRecord = PreferencesLastRecord.getLoadInstance(this);
		this.newScore = PreferencesNewScore.getLoadInstance(this);
		PreferencesNewHelmetUnlock helmetPrefs = PreferencesNewHelmetUnlock
				.getLoadInstance(this);

		// Shop and online-score preferences are refreshed on every launch: the account's Cs and
		// the online PK win count are copied in right before setDefaultValueAndSave is called.
		PreferencesShop shopPrefs = PreferencesShop.getLoadInstance(this);
		shopPrefs.TotalMoneyCoins = onlineAccountPrefs.Cs;
		shopPrefs.setDefaultValueAndSave();

		PreferencesOnlineScore onlineScorePrefs = PreferencesOnlineScore
				.getLoadInstance(this);
		onlineScorePrefs.OnlineTotalWinCount = newScore.OnlinePK_WinCount;
		onlineScorePrefs.setDefaultValueAndSave();

		this.activity = this;
		// The landscape screen size is set before EngineFactory builds the engine, which is
		// created in LANDSCAPE orientation.
		ScreenConfig.setLandscapeSize();
		gameEngine = new EngineFactory(this);		
		return gameEngine.createEngine(false, EngineOptions.ScreenOrientation.LANDSCAPE);
	}
	/**
	 * Adds one image under the gfx/ base path to the buildable atlas and stores its region under
	 * aKey. The region has no usable texture until createTextureStore builds and loads the atlas.
	 */
	private void loadTexture(BuildableBitmapTextureAtlas aTextureAtlas,
			TextureStore aTextureStore, String aKey, String aPath) {
		TextureRegion lTextureRegion = TextureHelper
				.createBuildableRegion(aTextureAtlas, this, aPath);
		aTextureStore.putRegion(aKey, lTextureRegion);
	}

	/**
	 * A load failure is only logged and putSound is skipped, so that key stays absent from the
	 * store and start-up carries on.
	 */
	private void loadSound(SoundStore aSoundStore, String aKey, String aPath) {
		try {
			Sound lSound = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, aPath);
			aSoundStore.putSound(aKey, lSound);
		} catch (Exception e) {
			Debug.e("Error", e);
		}
	}

	/**
	 * Adds every menu image, then packs and uploads the atlas. Regions must all be added before
	 * build(), and build() must finish before loadTextures, or the regions would point at an
	 * unpacked texture.
	 */
	private TextureStore createTextureStore() {
		TextureStore lStoreImage = new TextureStore();
		// The base path is static in TextureHelper, so it applies to every path passed to
		// loadTexture below.
		TextureHelper.setAssetBasePath("gfx/");
		this.textureAtlas = new BuildableBitmapTextureAtlas(1024, 1024,
				TextureOptions.DEFAULT);
		this.loadTexture(textureAtlas, lStoreImage, MenuItem.Background.name(),
				"Menu/Back02.jpg");
		this.loadTexture(textureAtlas, lStoreImage, MenuItem.Upgraded.name(),
				"Menu/Upgraded.png");
		this.loadTexture(textureAtlas, lStoreImage,
				MenuItem.GameTitle.name(), "Menu/GameTitle2.png");
		this.loadTexture(textureAtlas, lStoreImage, MenuItem.Close.name(),
				"Menu/Close.png");
		
		this.loadTexture(textureAtlas, lStoreImage,
				MenuItem.OnePlayer.name(), "Menu/MenuItem01_TW.jpg");
		this.loadTexture(textureAtlas, lStoreImage,
				MenuItem.TwoPlayer.name(), "Menu/MenuItem02_TW.jpg");
		this.loadTexture(textureAtlas, lStoreImage, MenuItem.OnlineRookie.name(),
				"Menu/twMenuItemOnlineRookie.jpg");
		this.loadTexture(textureAtlas, lStoreImage,
				MenuItem.OnlinePK.name(), "Menu/twMenuItemOnlinePK2.png");
		this.loadTexture(textureAtlas, lStoreImage,
				MenuItem.Switch.name(), "Menu/Cycle01.png");

		this.loadTexture(textureAtlas, lStoreImage,
				MenuItem.OnlinePrivate.name(), "Menu/twMenuItemOnlinePrivate.jpg");
		this.loadTexture(textureAtlas, lStoreImage, MenuItem.ComputerDemo.name(),
				"Menu/MenuItem03_TW.jpg");
		this.loadTexture(textureAtlas, lStoreImage, MenuItem.ScoreRank.name(),
				"Menu/twMenuItemScore.jpg");
		this.loadTexture(textureAtlas, lStoreImage,
				MenuItem.RoleBoardSetting.name(), "Menu/twMenuItemRoleBoard.jpg");
		this.loadTexture(textureAtlas, lStoreImage,
				MenuItem.WatchReplay.name(), "Menu/twMenuItemWatchReplay.jpg");	
		this.loadTexture(textureAtlas, lStoreImage,
				MenuItem.Settings.name(), "Menu/SetUp.png");
		this.loadTexture(textureAtlas, lStoreImage,
				MenuItem.Shop.name(), "Menu/Shop.png");
		this.loadTexture(textureAtlas, lStoreImage,
				MenuItem.MoreApp.name(), "Menu/MoreApp.png");		
		this.loadTexture(textureAtlas, lStoreImage,
				MenuItem.HowTo.name(), "Menu/HowTo2.png");

		// The sound icon is cut into 2 columns by 1 row, giving tiles 0 and 1, which onLoadScene
		// uses for sound on and sound off.
		lStoreImage.putTiledRegion(MenuItem.aSound.name(),
				TextureHelper.createTiledRegion(this.textureAtlas, this,
						"Menu/aSound2.png", 2, 1));

		try {
			// BlackPawnTextureBuilder(1) leaves 1 pixel of spacing between packed regions. If the
			// images do not fit in 1024x1024, the packing exception is passed on through
			// Logger.rethrow.
			this.textureAtlas.build(new BlackPawnTextureBuilder(1));
		} catch (ITextureBuilder.TextureAtlasSourcePackingException e) {
			Logger.rethrow(e);
		}
		this.mEngine.getTextureManager()
				.loadTextures(this.textureAtlas);

		lStoreImage.reset();
		return lStoreImage;
	}	
	
	@Override
	public void onLoadResources() {
		// Called after onLoadEngine, so mEngine exists for the texture, sound and font managers
		// used here.
		Logger.logTimestamped("ActivityChineseDarkChess2 create_StoreImage");
		this.textureStore = this.createTextureStore();
		Logger.logTimestamped("ActivityChineseDarkChess2 create_StoreImage done");

		SoundStore lSoundStore = new SoundStore();
		// The base path is static, so sound paths like SClick2.mp3 are resolved under mfx/.
		SoundFactory.setAssetBasePath("mfx/");
		this.loadSound(lSoundStore, SoundEffect.Click.name(), "SClick2.mp3");
		this.soundStore = lSoundStore;

		FontStore lStoreFont = new FontStore();
		FontFactory.setAssetBasePath("font/");
		// Two bold white fonts, 18 and 42 in size, each get their own atlas (256x128 and 512x256).
		// The atlases are loaded before the fonts, and both fonts are stored under the DisplaySize
		// names that onLoadScene looks up.
		BitmapTextureAtlas lTexSmall = new BitmapTextureAtlas(256, 128,
				TextureOptions.DEFAULT);
		BitmapTextureAtlas lTexMedium = new BitmapTextureAtlas(512, 256,
				TextureOptions.DEFAULT);
		Font lFontSmall = new Font(lTexSmall, Typeface.create(Typeface.DEFAULT,
				Typeface.BOLD), 18, true, Color.WHITE);
		Font lFontMedium = new Font(lTexMedium, Typeface.create(
				Typeface.DEFAULT, Typeface.BOLD), 42, true, Color.WHITE);
		mEngine.getTextureManager().loadTextures(lTexSmall, lTexMedium);
		mEngine.getFontManager().loadFonts(lFontSmall, lFontMedium);
		lStoreFont.putFont(DisplaySize.Small.name(), lFontSmall);
		lStoreFont.putFont(DisplaySize.Medium.name(), lFontMedium);
		this.fontStore = lStoreFont;

	}	
	
	
	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());
		// One child layer is created per SceneLayer value, and sprites are attached by ordinal, so
		// the order of the SceneLayer constants decides which layer draws over which.
		final Scene lScene = new Scene(SceneLayer.values().length);
		{
			final Sprite lSpriteBack = new Sprite(0, 0, this.textureStore
					.getRegion(MenuItem.Background.name()));
			lScene.getChild(SceneLayer.Back.ordinal()).attachChild(lSpriteBack);
			
			final Sprite lSpriteTitle = new Sprite(40, 342, this.textureStore
					.getRegion(MenuItem.GameTitle.name()));
			lScene.getChild(SceneLayer.BackEffect.ordinal()).attachChild(lSpriteTitle);
			lSpriteTitle.setScaleCenter(0, 0);
			lSpriteTitle.setScale(0.8f);
			
			// Left column of menu buttons at x 80, stepping 75 in y: 10, 85, 160, 235. Each one is
			// attached to the Toy layer, registered for touches and added to menuSprites.
			OnePlayerButton aOnePlayerButton = new OnePlayerButton(this,80, 10, this.textureStore
					.getRegion(MenuItem.OnePlayer.name()));
			lScene.getChild(SceneLayer.Toy.ordinal()).attachChild(aOnePlayerButton);
			lScene.registerTouchArea(aOnePlayerButton);
			this.menuSprites.add(aOnePlayerButton);
			TwoPlayerButton lButtonTwoPlayer = new TwoPlayerButton(this,80, 85, this.textureStore
					.getRegion(MenuItem.TwoPlayer.name()));
			lScene.getChild(SceneLayer.Toy.ordinal()).attachChild(lButtonTwoPlayer);
			lScene.registerTouchArea(lButtonTwoPlayer);
			this.menuSprites.add(lButtonTwoPlayer);
			
			OnlineRookieButton aOnlineRookieButton= new OnlineRookieButton(this,80, 160, this.textureStore
					.getRegion(MenuItem.OnlineRookie.name()));
			lScene.getChild(SceneLayer.Toy.ordinal()).attachChild(aOnlineRookieButton);
			lScene.registerTouchArea(aOnlineRookieButton);
			this.menuSprites.add(aOnlineRookieButton);
			
			OnlinePkButton aOnlinePkButton= new OnlinePkButton(this,80, 235, this.textureStore
					.getRegion(MenuItem.OnlinePK.name()));
			lScene.getChild(SceneLayer.Toy.ordinal()).attachChild(aOnlinePkButton);
			lScene.registerTouchArea(aOnlinePkButton);
			this.menuSprites.add(aOnlinePkButton);
			// The variant label sits under the left column; its initial text is replaced at once
			// by updateModeLabel below.
			this.statusText = new ShadowText(225, 311,
					this.fontStore.getFont(DisplaySize.Small.name()),
					"標準賽制", 10, HorizontalAlign.LEFT, 1.0f, 1.0f, lScene, SceneLayer.Toy.ordinal());				
			this.statusText.applyEffects(ChessColor.SaddleBrown,
					ChessColor.Goldenrod);
			this.statusText.setScale(1.1f);			
			// Restores the variant saved by onDestroy. This must come after statusText is created,
			// because updateModeLabel writes to it.
			this.gameVariant = GameVariant.fromIndex(this.lastRecord.LastSubOnlinePK_Ordinal);		
			this.updateModeLabel();
			// The mode-switch button is in neither sprite list, so it keeps its own 0.95 scale and
			// is not touched by resetSpriteColors.
			MenuButton lButtonSwitch = new MenuButton(this,364, 258, this.textureStore
					.getRegion(MenuItem.Switch.name()));				
			lScene.getChild(SceneLayer.Toy.ordinal()).attachChild(lButtonSwitch);
			lScene.registerTouchArea(lButtonSwitch);
			lButtonSwitch.setScale(0.95f);
			
			
			
			// Right column at x 440 uses the same 75-step rows, with an extra row at y 301 for the
			// replay list.
			OnlinePrivateButton aOnlinePrivateButton= new OnlinePrivateButton(this,440, 10, this.textureStore
					.getRegion(MenuItem.OnlinePrivate.name()));
			lScene.getChild(SceneLayer.Toy.ordinal()).attachChild(aOnlinePrivateButton);
			lScene.registerTouchArea(aOnlinePrivateButton);
			this.menuSprites.add(aOnlinePrivateButton);
			
			ComputerDemoButton aComputerDemoButton= new ComputerDemoButton(this,440, 85, this.textureStore
					.getRegion(MenuItem.ComputerDemo.name()));
			lScene.getChild(SceneLayer.Toy.ordinal()).attachChild(aComputerDemoButton);
			lScene.registerTouchArea(aComputerDemoButton);
			this.menuSprites.add(aComputerDemoButton);
			
			RoleBackgroundButton aRoleBackgroundButton= new RoleBackgroundButton(this,440, 160, this.textureStore
					.getRegion(MenuItem.RoleBoardSetting.name()));
			lScene.getChild(SceneLayer.Toy.ordinal()).attachChild(aRoleBackgroundButton);
			lScene.registerTouchArea(aRoleBackgroundButton);
			this.menuSprites.add(aRoleBackgroundButton);
			
			RankListButton aRankListButton= new RankListButton(this,440, 235, this.textureStore
					.getRegion(MenuItem.ScoreRank.name()));
			lScene.getChild(SceneLayer.Toy.ordinal()).attachChild(aRankListButton);
			lScene.registerTouchArea(aRankListButton);
			this.menuSprites.add(aRankListButton);
			
			ReplayListButton aReplayListButton= new ReplayListButton(this,440, 301, this.textureStore
					.getRegion(MenuItem.WatchReplay.name()));
			lScene.getChild(SceneLayer.Toy.ordinal()).attachChild(aReplayListButton);
			lScene.registerTouchArea(aReplayListButton);
			this.menuSprites.add(aReplayListButton);
			
			// Applies only to the nine buttons collected so far; tool buttons are added to
			// toolSprites afterwards and keep their full height.
			for(int i=0;i<this.menuSprites.size();i++) {
				this.menuSprites.get(i).setScaleY(0.82f);
			};
	
			
			final Sprite lButtonSettings = new SettingsButton(this,400, 375, this.textureStore
					.getRegion(MenuItem.Settings.name()));
			lScene.getChild(SceneLayer.Toy.ordinal()).attachChild(lButtonSettings);
			lScene.registerTouchArea(lButtonSettings);
			this.toolSprites.add(lButtonSettings);
			// Each tool label is centred under its button at y 445 using the button's x plus half
			// its scaled width; a button at x 400 with a scaled width of 64 would put the label
			// centre at 432.
			ShadowText lLabelSettings = new ShadowText(400 + (lButtonSettings.getWidthScaled()/2), 445,
					this.fontStore.getFont(DisplaySize.Small.name()),
					"", 10, HorizontalAlign.CENTER, 2.0f, lScene, SceneLayer.ToyEffect.ordinal());				
			lLabelSettings.applyEffects(ChessColor.Yellow,
					ChessColor.Black);	
			lLabelSettings.setText("設定");			
			
			final Sprite lButtonMarketX = new MarketButton(this,475, 375, this.textureStore
					.getRegion(MenuItem.MoreApp.name()));				
			lScene.getChild(SceneLayer.Toy.ordinal()).attachChild(lButtonMarketX);
			lScene.registerTouchArea(lButtonMarketX);
			this.toolSprites.add(lButtonMarketX);	
			ShadowText lLabelMarketX = new ShadowText(475 + (lButtonMarketX.getWidthScaled()/2), 445,
					this.fontStore.getFont(DisplaySize.Small.name()),
					"", 10, HorizontalAlign.CENTER, 2.0f, lScene, SceneLayer.ToyEffect.ordinal());				
			lLabelMarketX.applyEffects(ChessColor.Yellow,
					ChessColor.Black);	
			lLabelMarketX.setText("更多");
			
			final Sprite lButtonHelp = new HowToButton(this,566, 378, this.textureStore
					.getRegion(MenuItem.HowTo.name()));			
			lScene.getChild(SceneLayer.Toy.ordinal()).attachChild(lButtonHelp);
			lScene.registerTouchArea(lButtonHelp);
			// The help icon is scaled to 0.9 before its width is read, so its label is centred on
			// the scaled width.
			lButtonHelp.setScale(0.9f);
			this.toolSprites.add(lButtonHelp);			
			ShadowText lLabelHelp = new ShadowText(566 + (lButtonHelp.getWidthScaled()/2), 445,
					this.fontStore.getFont(DisplaySize.Small.name()),
					"", 10, HorizontalAlign.CENTER, 2.0f, lScene, SceneLayer.ToyEffect.ordinal());				
			lLabelHelp.applyEffects(ChessColor.Yellow,
					ChessColor.Black);	
			lLabelHelp.setText("說明");
		
			final Sprite lButtonBilling = new BillingButton(this,625, 375, this.textureStore
					.getRegion(MenuItem.Shop.name()));				
			lScene.getChild(SceneLayer.Toy.ordinal()).attachChild(lButtonBilling);
			lScene.registerTouchArea(lButtonBilling);
			this.toolSprites.add(lButtonBilling);
			ShadowText lLabelBilling = new ShadowText(625 + (lButtonBilling.getWidthScaled()/2), 445,
					this.fontStore.getFont(DisplaySize.Small.name()),
					"", 10, HorizontalAlign.CENTER, 2.0f, lScene, SceneLayer.ToyEffect.ordinal());				
			lLabelBilling.applyEffects(ChessColor.Yellow,
					ChessColor.Black);	
			lLabelBilling.setText("購買");

			final AnimatedSprite lbuttonVoice = new SoundToggleButton(this,700, 375,
					this.textureStore.getTiledRegion(MenuItem.aSound.name()));				
			lScene.getChild(SceneLayer.Toy.ordinal()).attachChild(lbuttonVoice);
			lScene.registerTouchArea(lbuttonVoice);
			this.toolSprites.add(lbuttonVoice);	
			// The tile shown matches the saved sound option: tile 0 when sound is on, tile 1 when
			// it is off.
			if (this.gameOptions.IsSoundOn) {
				lbuttonVoice.setCurrentTileIndex(0);
			} else {
				lbuttonVoice.setCurrentTileIndex(1);
			}
			ShadowText lLabelVoice = new ShadowText(700 + (lbuttonVoice.getWidthScaled()/2), 445,
					this.fontStore.getFont(DisplaySize.Small.name()),
					"", 10, HorizontalAlign.CENTER, 2.0f, lScene, SceneLayer.ToyEffect.ordinal());				
			lLabelVoice.applyEffects(ChessColor.Yellow,
					ChessColor.Black);	
			lLabelVoice.setText("聲音");
			
			final Sprite lButtonClose = new ExitButton(this,4, 4, this.textureStore
					.getRegion(MenuItem.Close.name()));						
			lScene.getChild(SceneLayer.Toy.ordinal()).attachChild(lButtonClose);
			lScene.registerTouchArea(lButtonClose);
			// Scaling from the top-left corner keeps the close button pinned at (4, 4) while it
			// shrinks to 0.7.
			lButtonClose.setScaleCenter(0, 0);
			lButtonClose.setScale(0.7f);			
			final String lVersion = "v" + Util.getAppVersion(this);
			final Text lLabelVersion = new Text(12, 456
					, this.fontStore.getFont(DisplaySize.Small.name()), lVersion);
			lScene.getChild(SceneLayer.Toy.ordinal()).attachChild(lLabelVersion);

			// With binding on, a touch that starts on a button keeps sending its move and up
			// events to that button even if the finger leaves it.
			lScene.setTouchAreaBindingEnabled(true);
		}
		return lScene;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The sprites are created in onLoadScene, so their colours are reset every time the menu
		// comes back to the foreground.
		this.resetSpriteColors();
	}

	@Override
	protected void onDestroy() {
		// 記錄最後選擇的賽制
		PreferencesLastRecord lastRecordPrefs = PreferencesLastRecord
				.getLoadInstance(this);
		// Saves the current variant's ordinal, which onLoadScene turns back into a GameVariant on
		// the next start; ResourceManager.disposeAll runs after the save and before the framework
		// teardown.
		lastRecordPrefs.LastSubOnlinePK_Ordinal = this.gameVariant.ordinal();
		lastRecordPrefs.saveOneFieldToPreferences("LastSubOnlinePK_Ordinal");
		ResourceManager.disposeAll();
		super.onDestroy();
	}

	/**
	 * Returns one name per entry. Every entry must be an AccountData or the cast throws
	 * ClassCastException; an empty list gives an empty array.
	 */
	static String[] accountNames(CenterBaseMessageA list) {
		String[] names = new String[list.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = ((AccountData) list.get(i)).UserName;
		}
		return names;
	}

	/**
	 * Formats each entry as name, wins, losses, ties and coins. For example, name Player1 with 3,
	 * 1, 0 and Cs 700 gives "Player1 3勝 1敗 0和 ,古錢700". Every entry must be a vwAccountScoreData.
	 */
	static String[] accountScoreLabels(CenterBaseMessageB list) {
		String[] labels = new String[list.size()];
		for (int i = 0; i < labels.length; i++) {
			vwAccountScoreData aData = (vwAccountScoreData) list.get(i);
			labels[i] = aData.UserName + " " + aData.jWinCount + "勝 "
					+ aData.jLoseCount + "敗 " + aData.jTieCount + "和 ,古錢"
					+ aData.Cs;
		}
		return labels;
	}

	/**
	 * Stores the account ids and sets IsOnlineChooseAccount, so later connectOnline calls skip the
	 * server. It takes over the user name and sets IsRename, so checkUsernameThenStart will not
	 * ask for a name. Both preference groups are saved in full before the game starts.
	 */
	final void chooseAccount(AccountData aResult, GameMode aGameMode) {
		
		// 選擇帳號
		// 將選擇的帳號寫入設定檔
		this.onlineAccountPrefs.IsOnlineChooseAccount = true;
		this.onlineAccountPrefs._AccountID = aResult._AccountID;
		this.onlineAccountPrefs._GID = aResult._GID;
		this.onlineAccountPrefs._GameID = aResult._GameID;
		this.onlineAccountPrefs.saveToPreferences();
		this.user.UserName = aResult.UserName;
		this.user.IsRename = true;
		this.user.saveToPreferences();
		startGame(aGameMode);
	}

	final void chooseAccountWithPrompt(final AccountData aResult, GameMode aMode,
			boolean aIsPrompt) {
		// With aIsPrompt false the account is used at once. Otherwise the choice is left to an
		// AccountDataCallback built with the same account and mode.
		if (aIsPrompt) {
			this.dialog.showCustomDialog(aResult.UserName, "是否要還原此遊戲帳號資料",
					"是的", "不,建立新的", new AccountDataCallback(this, aResult, aMode));
		} else {
			this.chooseAccount(aResult, aMode);
		}
	}

	/**
	 * Does the same work as chooseAccount for a score record, but saves field by field. A cross
	 * account also stores its _GID as Connect_GID and sets IsConnectCrossAccount.
	 */
	final void applyOnlineAccount(vwAccountScoreData aResult, GameMode aGameMode) {
		// 選擇帳號
		// 將選擇的帳號寫入設定檔
		this.onlineAccountPrefs.IsOnlineChooseAccount = true;
		this.onlineAccountPrefs._AccountID = aResult._AccountID;
		this.onlineAccountPrefs._GameID = aResult._GameID;
		this.onlineAccountPrefs._GID = aResult._GID;
		this.onlineAccountPrefs.saveOneFieldToPreferences("IsOnlineChooseAccount");
		this.onlineAccountPrefs.saveOneFieldToPreferences("_AccountID");
		this.onlineAccountPrefs.saveOneFieldToPreferences("_GameID");
		this.onlineAccountPrefs.saveOneFieldToPreferences("_GID");
		if (aResult.IsCrossAccount) {
			this.onlineAccountPrefs.IsConnectCrossAccount = true;
			this.onlineAccountPrefs.Connect_GID = aResult._GID;
			this.onlineAccountPrefs.saveOneFieldToPreferences("IsConnectCrossAccount");
			this.onlineAccountPrefs.saveOneFieldToPreferences("Connect_GID");			
		}
		this.user.UserName = aResult.UserName;
		this.user.IsRename = true;
		this.user.saveOneFieldToPreferences("UserName");
		this.user.saveOneFieldToPreferences("IsRename");

		// Any positive jWinCount adds exactly one rookie win: 5 old wins still add 1. That is
		// enough for hasNoWins to return false afterwards, and the four first-time online hint
		// flags are set to true.
		if (aResult.jWinCount > 0) {
			// 舊有勝場 增加+1
			this.user.Rookie_WinCount++;
			this.user.saveOneFieldToPreferences("Rookie_WinCount");
			this.hint.IsHintFirstTimeOnlineRookie = true; 

			// 更新隱藏的提示點
			this.hint.IsHintFirstTimeOnlineStandard = true;
			this.hint.IsHintFirstTimeOnlineFast = true;
			this.hint.IsHintFirstTimeOnlinePrivate = true;
			this.hint.saveOneFieldToPreferences("IsHintFirstTimeOnlineRookie");
			// 更新隱藏的提示點
			this.hint.saveOneFieldToPreferences("IsHintFirstTimeOnlineStandard");
			this.hint.saveOneFieldToPreferences("IsHintFirstTimeOnlineFast");
			this.hint.saveOneFieldToPreferences("IsHintFirstTimeOnlinePrivate");
		}
		startGame(aGameMode);

	}

	final void applyOnlineAccountWithPrompt(final vwAccountScoreData aResult,
			GameMode aMode, boolean aIsPrompt) {
		// Uses the same format as accountScoreLabels, so the prompt shows the name and record as
		// they appear in the account list.
		String lMessage = aResult.UserName + " " + aResult.jWinCount + "勝 "
				+ aResult.jLoseCount + "敗 " + aResult.jTieCount + "和 ,古錢"
				+ aResult.Cs;
		if (aIsPrompt) {
			this.dialog.showCustomDialog(lMessage, "是否要還原此遊戲帳號資料",
					"是的", "不,建立新的",
					new ScoreDataCallback(this, aResult, aMode));
		} else {
			this.applyOnlineAccount(aResult, aMode);
		}
	}

	/**
	 * Skips the server when an account is already stored, meaning IsOnlineChooseAccount is true
	 * and _AccountID is neither 0 nor -1.
	 */
	final void connectOnline(final GameMode aGameMode) {

		if (this.onlineAccountPrefs.IsOnlineChooseAccount == true
				&& this.onlineAccountPrefs._AccountID != 0
				&& this.onlineAccountPrefs._AccountID != -1) {
			// 已有舊勾選的帳號 使用先前選的
			this.checkUsernameThenStart(aGameMode);
		} else {
			// Replies on this connection go to the MainServerResponseHandler it is built with,
			// which receives this activity and the requested mode; this method itself only sends
			// the first message.
			this.connection = new SocketConnection(new MainServerResponseHandler(
					this, aGameMode));
			boolean lConnected = this.connection
					.connect(ServerConfig.getCurrentHost(),
							ServerConfig.statusPort, 6500);
			Util.sleep(300);
			if (lConnected) {
				// 已成功連接Port
				String aGmail = this.user.Gmail;
				// The first message carries the command name plus Gmail, app name, InputGmail,
				// PrivateID and the Android platform ordinal as key/value pairs.
				PairListMessage msg = new PairListMessage();
				msg.pairs.add(new StringEntry("_Command",
						"FirstTimeAfterInstall_B"));
				msg.pairs.add(new StringEntry("Gmail", aGmail));
				msg.pairs.add(new StringEntry("GameName", AppConfig.appName));
				msg.pairs.add(new StringEntry("InputGmail", this.user.InputGmail));
				msg.pairs.add(new StringEntry("PrivateID", this.user.PrivateID));
				msg.pairs.add(new StringEntry("OsTypeOrdinal",
						Platform.Android.ordinal()));
				// A write failure is printed, and then handled like a failed connection: the game
				// starts without the server's reply.
				try {
					msg.write(this.connection.getDataOutputStream());
				} catch (Exception ex) {
					ex.printStackTrace();
					this.checkUsernameThenStart(aGameMode);
				}
			} else {
				// 無法連接Port
				this.checkUsernameThenStart(aGameMode);
			}
		}
	}
	

	/**
	 * Sends the create-account request with both Gmail and InputGmail on a connection the caller
	 * owns. A write failure is only printed, and the connection is left open.
	 */
	final void createNewAccountWithGmail(SocketConnection aConnection) {
		String aGmail = this.user.Gmail;
		PairListMessage msg = new PairListMessage();
		msg.pairs.add(new StringEntry("_Command",
				"CreateNewAccount_InputGmail"));
		msg.pairs.add(new StringEntry("Gmail", aGmail));
		msg.pairs.add(new StringEntry("GameName", AppConfig.appName));
		msg.pairs.add(new StringEntry("InputGmail", this.user.InputGmail));
		try {
			msg.write(aConnection.getDataOutputStream());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Same as createNewAccountWithGmail but without the InputGmail pair; failures are likewise
	 * only printed.
	 */
	final void createNewAccount(SocketConnection aConnection) {

		String aGmail = this.user.Gmail;
		PairListMessage msg = new PairListMessage();
		msg.pairs.add(new StringEntry("_Command", "CreateNewAccount"));
		msg.pairs.add(new StringEntry("Gmail", aGmail));
		msg.pairs.add(new StringEntry("GameName", AppConfig.appName));
		try {
			msg.write(aConnection.getDataOutputStream());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	/**
	 * Moves to the next variant and wraps to 0 after GameVariant.maxIndex(). If maxIndex is 3,
	 * ordinal 3 becomes 4, which is greater than 3, so mode resets to 0.
	 */
	final void cycleGameVariant() {
		int mode = gameVariant.ordinal()+1;
		if (mode > GameVariant.maxIndex()) {
			mode = 0;
		}
		gameVariant = GameVariant.fromIndex(mode);
		this.updateModeLabel();
	}
	
	/**
	 * Closes any open server connection before asking for a name or starting the game.
	 */
	final void checkUsernameThenStart(GameMode aMode) {
		if (connection != null) {
			connection.close();
			
		}
		// The first online game asks for a new user name of at most 20 characters through a
		// RenameCallback; once IsRename is true, the game starts at once.
		if (this.user.IsRename == false) {
			// 第一次要求改名
			DialogHelper dlgUserName = new DialogHelper(this.activity);
			dlgUserName.showInputDialogWithButtons(true, "修改使用者名稱",
					"第一次連線對戰,請修改您的使用者名稱", this.user.UserName, "確定", "取消",
					20, new RenameCallback(this, dlgUserName, aMode));
		} else {
			startGame(aMode);
		}

	}
	
	/**
	 * True only when online PK wins, normal computer PK wins and rookie wins are all zero or less.
	 * The rookie count is reloaded from preferences, not read from this.user.
	 */
	final boolean hasNoWins() {
		if (this.newScore.OnlinePK_WinCount <= 0
				&& this.newScore.PkComNormal_WinCount <= 0) {
			PreferencesUser initUserPrefs = PreferencesUser
					.getLoadInstance(this);
			if (initUserPrefs.Rookie_WinCount <= 0) {
				return true;
			}
		}
		return false;
	}	

	final void fetchGmailThenConnect(final GameMode aGameMode) {
		
		String[] lGoogleAccounts = Util.getGoogleAccounts(this); 
		// Null and an empty array are treated alike: the user types an address of at most 64
		// characters, starting from "@gmail.com".
		if (lGoogleAccounts == null || lGoogleAccounts.length == 0) {
			DialogHelper dlgGmail = new DialogHelper(this.activity);
			dlgGmail.showInputDialogWithButtons(true, getString(R.string.hint_GmailTitle), 
					getString(R.string.hint_GmailContent), "@gmail.com", "確定", "取消", 64,
						new GmailInputCallback(this, aGameMode));			
		} else if (lGoogleAccounts.length == 1) {
			// A single device account is saved as Gmail and shown in a toast, and the connection
			// starts right away.
			this.user.Gmail = lGoogleAccounts[0];
			this.user.saveOneFieldToPreferences("Gmail");
			DialogHelper dlgGmail = new DialogHelper(this.activity);
			dlgGmail.showShortToast("對應Gmail帳號 " + this.user.Gmail);
			this.connectOnline(aGameMode);			
		} else if (lGoogleAccounts.length > 1 ) {
			this.activity.runOnUiThread(new GmailPickerRunnable(this, lGoogleAccounts, aGameMode));				
		}		
	}

	final boolean hasAnyGmail() {
		// Either field is enough; the check relies on Util.isEmpty for both Gmail and InputGmail.
		if(!Util.isEmpty(this.user.Gmail) || !Util.isEmpty(this.user.InputGmail))  {
			return true;			 
		}
		return false;
	}

	/**
	 * Passes the mode and the current gameVariant as serializable extras under "enumGameMode" and
	 * "enumSubPK_Mode". The variant is read at launch, so cycling it later does not change a game
	 * that has already started.
	 */
	final void startGame(GameMode aGameMode) {
		Intent newDuelIntent = new Intent(this.activity, ActivityMainGame.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("enumGameMode", aGameMode);
		bundle.putSerializable("enumSubPK_Mode", this.gameVariant);
		newDuelIntent.putExtras(bundle);
		
		this.activity.startActivity(newDuelIntent);
	}	

}
