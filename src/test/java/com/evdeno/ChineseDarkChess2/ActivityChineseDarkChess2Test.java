/*
 * Tests the launcher menu on an 800x480 landscape screen and holds helpers that other screen tests
 * reuse. The helpers reset singletons as a new process would, prepare the databases the launcher
 * migrates, run the main looper for a span, tap scene points through the render view, and gather a
 * scene's entities and shown texts. Each launcher test starts the activity, taps buttons at scene
 * coordinates, and checks the started Intent, the shown texts, the stored preferences or the
 * database contents.
 */
package com.evdeno.ChineseDarkChess2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.evdeno.AUtility.database.AssetDatabaseHelper;
import com.evdeno.AUtility.database.DatabaseCache;
import com.evdeno.ChineseDarkChess2.MainGame.ActivityMainGame;
import com.evdeno.ChineseDarkChess2.MainGame.GameMode;
import com.evdeno.ChineseDarkChess2.Store.PreferencesGameOptions;
import com.evdeno.logging.ResourceManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The launcher menu as a user meets it: started on a fresh install, its buttons tapped through the
 * render view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ActivityChineseDarkChess2Test {

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void freshInstall() throws Exception {
		// Runs before each test so singleton state from an earlier test does not carry over.
		freshProcess();
	}

	/** Singletons outlive a test's app data: drops them as a new process would. */
	public static void freshProcess() throws Exception {
		ResourceManager.disposeAll();
		// Reflection sets the private static field named instance to null, dropping the cache that
		// an earlier test left behind.
		Field lCache = DatabaseCache.class.getDeclaredField("instance");
		lCache.setAccessible(true);
		lCache.set(null, null);
	}

	/** The asset databases copied, with the columns that the launcher's migrations add. */
	public static void launcherDatabases(Context aContext) {
		// Both asset databases are copied first, and the columns are then added through the shared
		// DatabaseCache handle. A second call on the same data would fail, because SQLite rejects
		// adding a column that already exists.
		new AssetDatabaseHelper(aContext, "dbLocalRecord.db").copyFromAssets(false);
		new AssetDatabaseHelper(aContext, "dbRankV2.db").copyFromAssets(false);
		SQLiteDatabase lDb = DatabaseCache.getInstance().getDatabase(aContext, "dbLocalRecord.db");
		for (String lColumn : new String[] {"SubPK_Mode", "OpPrivateID", "TotalTurnCount"})
			lDb.execSQL("alter table tblResultRecord add " + lColumn + " integer default 0");
	}

	/** Runs the main looper for the given time. */
	public static void idle(float aSeconds) {
		// Seconds become milliseconds by truncation: 0.5 gives 500 ms, and 0.0005 gives 0, which
		// runs only tasks already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (aSeconds * 1000)));
	}

	private static ActivityController<ActivityChineseDarkChess2> start() {
		// setup() takes the launcher through create, start and resume, so its scene exists when
		// the test reads it.
		return Robolectric.buildActivity(ActivityChineseDarkChess2.class).setup();
	}

	/**
	 * Depth-first search of the view tree that returns the first RenderSurfaceView found, or null
	 * when there is none. touch() would then fail on that null.
	 */
	private static View renderView(View aView) {
		if (aView instanceof RenderSurfaceView)
			return aView;
		for (int i = 0; aView instanceof ViewGroup && i < ((ViewGroup) aView).getChildCount(); i++) {
			View lFound = renderView(((ViewGroup) aView).getChildAt(i));
			if (lFound != null)
				return lFound;
		}
		return null;
	}

	/** One touch event at scene point (x, y) on a screen's render view. */
	public static void touch(Activity aActivity, int aAction, float x, float y) {
		View lView = renderView(aActivity.getWindow().getDecorView());
		// Maps a point of the 800x480 scene onto the view's real size: a view 1600 wide gives a
		// scale of 2, so x = 400 is sent as 800. A view not yet laid out has width 0 and keeps a
		// scale of 1.
		float lScaleX = lView.getWidth() > 0 ? lView.getWidth() / 800f : 1;
		float lScaleY = lView.getHeight() > 0 ? lView.getHeight() / 480f : 1;
		// Down time and event time are both the current uptime, as for a new gesture, and meta
		// state is 0.
		long lNow = SystemClock.uptimeMillis();
		lView.dispatchTouchEvent(MotionEvent.obtain(lNow, lNow, aAction, x * lScaleX, y * lScaleY, 0));
		// Runs the work the event posted to the main looper before the caller goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A press and release at scene point (x, y) on a screen's render view. */
	public static void tap(Activity aActivity, float x, float y) {
		// Both events go to one point, so the press and the release land on the same button.
		touch(aActivity, MotionEvent.ACTION_DOWN, x, y);
		touch(aActivity, MotionEvent.ACTION_UP, x, y);
	}

	/**
	 * Each entity is added before its children, giving a pre-order list. Every node must be an
	 * Entity, or the cast fails.
	 */
	private static void collect(IEntity aEntity, List<IEntity> aAll) {
		aAll.add(aEntity);
		for (int i = 0; i < ((Entity) aEntity).getChildCount(); i++)
			collect(((Entity) aEntity).getChild(i), aAll);
	}

	private static List<IEntity> entities(BaseGameActivity aActivity) {
		List<IEntity> lAll = new ArrayList<IEntity>();
		collect(aActivity.getEngine().getScene(), lAll);
		return lAll;
	}

	/** Every text that a screen's scene shows now. */
	public static List<String> texts(BaseGameActivity aActivity) {
		List<String> lTexts = new ArrayList<String>();
		collectTexts((Entity) aActivity.getEngine().getScene(), lTexts);
		return lTexts;
	}

	private static void collectTexts(Entity aEntity, List<String> aTexts) {
		// An invisible entity hides its whole subtree, so its children's texts are left out even
		// when those children are visible.
		if (!aEntity.isVisible())
			return;
		if (aEntity instanceof Text)
			aTexts.add(((Text) aEntity).getText());
		for (int i = 0; i < aEntity.getChildCount(); i++)
			collectTexts((Entity) aEntity.getChild(i), aTexts);
	}

	public static long count(SQLiteDatabase aDb, String aSql) {
		// Reads column 0 of the first row, which suits aggregate queries such as count(*) that
		// always return one row. The cursor is closed by try-with-resources.
		try (Cursor c = aDb.rawQuery(aSql, null)) {
			c.moveToFirst();
			return c.getLong(0);
		}
	}

	private void assertSetUp() {
		SQLiteDatabase lLocal = SQLiteDatabase.openDatabase(context.getDatabasePath("dbLocalRecord.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		// The query fails unless all three migrated columns exist, and it sums to 0 only when no
		// row holds a non-null value in them.
		assertEquals(0, count(lLocal, "select count(SubPK_Mode) + count(OpPrivateID) + count(TotalTurnCount) from tblResultRecord"));
		assertEquals(0, count(lLocal, "select count(*) from tblFriendList"));
		lLocal.close();
		SQLiteDatabase lRank = SQLiteDatabase.openDatabase(context.getDatabasePath("dbRankV2.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		// All four listed keys must be present in tblKeyValue, while tblOfficialRank stays empty.
		assertEquals(4, count(lRank, "select count(*) from tblKeyValue where [Key] in ('OfficialModifyTime', 'MyOfficialRank', 'MyTotalRank', 'ModifyTime')"));
		assertEquals(0, count(lRank, "select count(*) from tblOfficialRank"));
		lRank.close();
		// The default false makes this fail if the launcher never wrote its first-run flag to its
		// own preferences file.
		assertTrue(context.getSharedPreferences(ActivityChineseDarkChess2.class.getName(), 0).getBoolean("IsFirstInitial_v203", false));
	}

	@Test
	public void startsOnFreshInstallAndAgain() {
		ActivityController<ActivityChineseDarkChess2> lFirst = start();
		List<String> lTexts = texts(lFirst.get());
		// The expected labels include the default variant, the sound label and the version text.
		for (String lLabel : new String[] {"標準賽制", "設定", "更多", "說明", "購買", "聲音", "v1.0"})
			assertTrue(lLabel, lTexts.contains(lLabel));
		List<Class<?>> lShown = new ArrayList<Class<?>>();
		for (IEntity e : entities(lFirst.get()))
			lShown.add(e.getClass());
		// Buttons are found by class among all entities; entities() ignores visibility, so a
		// hidden button still passes.
		for (Class<?> lButton : new Class<?>[] {OnePlayerButton.class, TwoPlayerButton.class, OnlineRookieButton.class, OnlinePkButton.class,
				MenuButton.class, OnlinePrivateButton.class, ComputerDemoButton.class, RoleBackgroundButton.class, RankListButton.class,
				ReplayListButton.class, SettingsButton.class, MarketButton.class, HowToButton.class, BillingButton.class,
				SoundToggleButton.class, ExitButton.class})
			assertTrue(lButton.getName(), lShown.contains(lButton));
		// The first start must announce the coin grant in a toast.
		assertEquals("您獲得連線古錢700枚,可用於全部連線模式.點數用盡時,每日隔日自動補點.", ShadowToast.getTextOfLatestToast());
		assertSetUp();
		lFirst.pause().stop().destroy();

		// Clearing the toast record lets the null check below prove that the second start shows no
		// toast, so the grant is given only once.
		ShadowToast.reset();
		ActivityChineseDarkChess2 lSecond = start().get();
		assertTrue(texts(lSecond).contains("聲音"));
		assertNull(ShadowToast.getLatestToast());
		assertSetUp();
	}

	@Test
	public void modeButtonsOpenTheGame() {
		ActivityChineseDarkChess2 a = start().get();
		// Scene points of three mode buttons, paired by index with the GameMode each must put in
		// its Intent.
		float[][] lButtons = {{220, 50}, {220, 125}, {580, 125}};
		GameMode[] lModes = {GameMode.OnePlayer, GameMode.TwoPlayer, GameMode.CumputerDemo};
		for (int i = 0; i < lModes.length; i++) {
			tap(a, lButtons[i][0], lButtons[i][1]);
			// Each Intent is read right after its tap, so only one started Intent is waiting at a
			// time.
			Intent lIntent = shadowOf(a).getNextStartedActivity();
			assertEquals(ActivityMainGame.class.getName(), lIntent.getComponent().getClassName());
			assertEquals(lModes[i], lIntent.getSerializableExtra("enumGameMode"));
		}
	}

	@Test
	public void variantSwitchCyclesAndIsKept() {
		ActivityController<ActivityChineseDarkChess2> lController = start();
		// (394, 288) is the variant switch. The first choice must survive destroying the launcher,
		// and three more taps go through the other labels and back to the first.
		tap(lController.get(), 394, 288);
		assertTrue(texts(lController.get()).contains("快手賽制"));
		lController.pause().stop().destroy();

		ActivityChineseDarkChess2 a = start().get();
		assertTrue(texts(a).contains("快手賽制"));
		tap(a, 394, 288);
		assertTrue(texts(a).contains("擔任百勝關主"));
		tap(a, 394, 288);
		assertTrue(texts(a).contains("挑戰百勝關主"));
		tap(a, 394, 288);
		assertTrue(texts(a).contains("標準賽制"));
	}

	@Test
	public void soundTogglesOptionTileAndSetting() {
		ActivityChineseDarkChess2 a = start().get();
		AnimatedSprite lTile = null;
		for (IEntity e : entities(a))
			if (e instanceof SoundToggleButton)
				lTile = (AnimatedSprite) e;
		// Tile 0 is the sound-on look and 1 the sound-off look. Each tap flips the in-memory
		// option, the tile and the stored IsSoundOn value, and every stored read uses the default
		// opposite to the expected value, so a missing key fails.
		assertEquals(0, lTile.getTextureRegion().getCurrentTileIndex());
		tap(a, 730, 405);
		assertFalse(a.gameOptions.IsSoundOn);
		assertEquals(1, lTile.getTextureRegion().getCurrentTileIndex());
		assertFalse(context.getSharedPreferences(PreferencesGameOptions.class.getName(), 0).getBoolean("IsSoundOn", true));
		tap(a, 730, 405);
		assertTrue(context.getSharedPreferences(PreferencesGameOptions.class.getName(), 0).getBoolean("IsSoundOn", false));
		assertEquals(0, lTile.getTextureRegion().getCurrentTileIndex());
	}

	@Test
	public void howToPagesThroughItsSlidesAndCloses() {
		ActivityChineseDarkChess2 a = start().get();
		// In the how-to screen, three taps at the centre page through it: two leave it open and
		// the third finishes it. A tap near the top-left corner closes a new one at once.
		tap(a, 596, 408);
		Intent lIntent = shadowOf(a).getNextStartedActivity();
		assertEquals(ActivityHowTo.class.getName(), lIntent.getComponent().getClassName());

		ActivityHowTo lHowTo = Robolectric.buildActivity(ActivityHowTo.class, lIntent).setup().get();
		tap(lHowTo, 400, 240);
		tap(lHowTo, 400, 240);
		assertFalse(lHowTo.isFinishing());
		tap(lHowTo, 400, 240);
		assertTrue(lHowTo.isFinishing());

		ActivityHowTo lAgain = Robolectric.buildActivity(ActivityHowTo.class, lIntent).setup().get();
		tap(lAgain, 30, 30);
		assertTrue(lAgain.isFinishing());
	}

	@Test
	public void settingsShowsAndSavesChoices() {
		// A device account is added so the bind button has one to pick.
		shadowOf(AccountManager.get(context)).addAccount(new Account("player@gmail.com", "com.google"));
		ActivityChineseDarkChess2 a = start().get();
		tap(a, 430, 405);
		Intent lIntent = shadowOf(a).getNextStartedActivity();
		assertEquals(ActivitySettings.class.getName(), lIntent.getComponent().getClassName());

		ActivityController<ActivitySettings> lController = Robolectric.buildActivity(ActivitySettings.class, lIntent).setup();
		ActivitySettings s = lController.get();
		Spinner lLevel = s.findViewById(R.id.settings_comlevel_spinner);
		Spinner lSpeed = s.findViewById(R.id.settings_computer_speed_spinner);
		Spinner lComCom = s.findViewById(R.id.settings_comcom_speed_spinner);
		// Fresh-install defaults: level position 1, speeds 1.5 and 2.0, and PID 0.
		assertEquals(1, lLevel.getSelectedItemPosition());
		assertEquals("1.5", lSpeed.getSelectedItem().toString());
		assertEquals("2.0", lComCom.getSelectedItem().toString());
		assertEquals("PID: 0", ((TextView) s.findViewById(R.id.pid)).getText().toString());
		s.findViewById(R.id.set_my_gmail_button).performClick();
		lLevel.setSelection(0);
		lSpeed.setSelection(0);
		// The choices must outlive the destroyed screen: the reopened one shows level 0, speed 0.5
		// and the bound account.
		lController.pause().stop().destroy();

		ActivitySettings lAgain = Robolectric.buildActivity(ActivitySettings.class, lIntent).setup().get();
		assertEquals(0, ((Spinner) lAgain.findViewById(R.id.settings_comlevel_spinner)).getSelectedItemPosition());
		assertEquals("0.5", ((Spinner) lAgain.findViewById(R.id.settings_computer_speed_spinner)).getSelectedItem().toString());
		assertEquals("對應Gmail帳號: player@gmail.com", ((TextView) lAgain.findViewById(R.id.binding_result_description)).getText().toString());
	}

	@Test
	public void moreOpensTheMarketAndCloseFinishes() {
		ActivityChineseDarkChess2 a = start().get();
		// (505, 405) starts a market search Intent and leaves the launcher open, and (25, 25) then
		// finishes it.
		tap(a, 505, 405);
		Intent lIntent = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, lIntent.getAction());
		assertEquals("market://search?q=pub:\"Example Studio\"", lIntent.getDataString());
		assertFalse(a.isFinishing());
		tap(a, 25, 25);
		assertTrue(a.isFinishing());
	}
}
