/*
 * Robolectric tests open the role, board and background settings screen by intent, tap and drag
 * its render view at 800x480 points, and check the scene and the PreferencesUser
 * shared-preferences file. Unlocks are set through the preference singletons before the screen
 * starts. Most choices are read from the file after a pause, while name edits are checked right
 * away. Private fields are read by reflection, including the scene controller, a panel's preview
 * textures, and the game screen's controller and sprite. The last test leaves the screen and opens
 * a one-player game to see the saved helmet and face colour applied.
 */
package com.evdeno.ChineseDarkChess2.RoleBackgroundSetting;

import static com.evdeno.ChineseDarkChess2.ActivityChineseDarkChess2Test.idle;
import static com.evdeno.ChineseDarkChess2.ActivityChineseDarkChess2Test.tap;
import static com.evdeno.ChineseDarkChess2.ActivityChineseDarkChess2Test.touch;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.widget.EditText;

import com.evdeno.AUtility.ScreenConfig;
import com.evdeno.AUtility.ui.KeyedTextureHolder;
import com.evdeno.AUtility.scene.TimedSceneController;
import com.evdeno.ChineseDarkChess2.MainGame.ActivityMainGame;
import com.evdeno.ChineseDarkChess2.MainGame.GameMode;
import com.evdeno.ChineseDarkChess2.MainGame.HelmetId;
import com.evdeno.ChineseDarkChess2.MainGame.TextureName;
import com.evdeno.ChineseDarkChess2.OnlineAccountTest;
import com.evdeno.ChineseDarkChess2.PackageCheck;
import com.evdeno.ChineseDarkChess2.Store.PreferencesEB;
import com.evdeno.ChineseDarkChess2.Store.PreferencesNewHelmetUnlock;
import com.evdeno.ChineseDarkChess2.Store.PreferencesNewScore;
import com.evdeno.ChineseDarkChess2.Store.PreferencesOpenTalk;
import com.evdeno.ChineseDarkChess2.Store.PreferencesUser;
import com.evdeno.logging.ResourceManager;

import java.lang.reflect.Field;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The role, board and background settings screen, opened as the menu's role button opens it and
 * touched through its render view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ActivityRoleBackgroundSettingTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void freshInstall() {
		// Only the loaded resources are released here, so each test's screen loads its own.
		ResourceManager.disposeAll();
	}

	private ActivityController<ActivityRoleBackgroundSetting> start() {
		Intent lIntent = new Intent(context, ActivityRoleBackgroundSetting.class);
		return Robolectric.buildActivity(ActivityRoleBackgroundSetting.class, lIntent).setup();
	}

	private static Object field(Object aOwner, String aName) throws Exception {
		// getDeclaredField on the runtime class finds only fields declared on that exact class,
		// not inherited ones.
		Field lField = aOwner.getClass().getDeclaredField(aName);
		lField.setAccessible(true);
		return lField.get(aOwner);
	}

	private static RoleBackgroundScene scene(ActivityRoleBackgroundSetting aActivity) throws Exception {
		return (RoleBackgroundScene) field(aActivity, "controller");
	}

	/** Types into the open input dialog and presses its submit button; returns the text it offered. */
	private static String answer(String aText) {
		AlertDialog lDialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// The text already in the field is read before typing, so tests can check what the dialog
		// offered.
		String lOffered = ((EditText) shadowOf(lDialog).getView()).getText().toString();
		OnlineAccountTest.type(lDialog, aText);
		return lOffered;
	}

	private SharedPreferences userFile() {
		// The file is named after the PreferencesUser class, which is where the screen saves user
		// choices.
		return context.getSharedPreferences(PreferencesUser.class.getName(), Context.MODE_PRIVATE);
	}

	@Test
	public void nameEditRefusesBlankAndSavesAGoodNameForUpload() throws Exception {
		PreferencesUser lUser = PreferencesUser.getLoadInstance(context);
		lUser.UserName = "棋手";
		lUser.saveToPreferences();
		ActivityRoleBackgroundSetting a = start().get();

		tap(a, 440, 20);
		// An all-space name is refused with a toast, and the stored name is unchanged.
		assertEquals("棋手", answer("   "));
		assertEquals("名稱不可空白!", ShadowToast.getTextOfLatestToast());
		assertEquals("棋手", userFile().getString("UserName", ""));

		tap(a, 440, 20);
		// Leading and trailing spaces are trimmed, and the name is saved at once with the rename
		// and upload flags.
		answer(" 紅帥 ");
		assertEquals("紅帥", scene(a).userNameLabel.getText());
		assertEquals("紅帥", userFile().getString("UserName", ""));
		assertTrue(userFile().getBoolean("IsRename", false));
		assertTrue(userFile().getBoolean("IsNeedUploadUserName", false));
	}

	@Test
	public void talkMottoAndTitleAreEditedAtTheirLevels() throws Exception {
		// These settings make the talk, motto and title buttons respond; with defaults, they open
		// nothing.
		PreferencesEB.getLoadInstance(context).IsBPH = true;
		PreferencesNewHelmetUnlock.getLoadInstance(context).OfficialLevel = 4;
		ActivityController<ActivityRoleBackgroundSetting> lController = start();
		ActivityRoleBackgroundSetting a = lController.get();

		tap(a, 520, 20);
		answer(" 來將通名! ");
		tap(a, 600, 20);
		answer("以和為貴");
		tap(a, 690, 20);
		// The title dialog offers text ending in the character this level requires; a title ending
		// otherwise is refused and stays empty.
		assertTrue(answer("武康伯").endsWith("侯"));
		assertEquals("最後一個字必須是侯", ShadowToast.getTextOfLatestToast());
		assertEquals("", scene(a).userPrefs.OfficialTitle);
		tap(a, 690, 20);
		answer("鎮南侯");
		// Pausing saves the edits; resources are then released before the files are read.
		lController.pause();
		ResourceManager.disposeAll();

		HelmetId lHelmet = HelmetId.fromIndex(userFile().getInt("HelmetIndex", -1));
		// The opening talk is saved both under the current helmet's name and in the user file.
		assertEquals("來將通名!", PreferencesOpenTalk.getLoadInstance(context).getValueByKey(lHelmet.name()));
		assertEquals("來將通名!", userFile().getString("OpenTalk", ""));
		assertEquals("以和為貴", userFile().getString("OfficialMotto", ""));
		assertEquals("鎮南侯", userFile().getString("OfficialTitle", ""));
	}

	@Test
	public void editButtonsStayHiddenBelowTheirLevel() {
		ActivityRoleBackgroundSetting a = start().get();
		// With default preferences, none of the three buttons opens a dialog.
		for (float x : new float[] {520, 600, 690}) {
			tap(a, x, 20);
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
		}
	}

	@Test
	public void unlockedHelmetIsPreviewedAndChosenLockedOneTellsItsCondition() throws Exception {
		PreferencesNewHelmetUnlock lUnlock = PreferencesNewHelmetUnlock.getLoadInstance(context);
		lUnlock.IsUnLock_H04 = true;
		ActivityController<ActivityRoleBackgroundSetting> lController = start();
		ActivityRoleBackgroundSetting a = lController.get();
		BackgroundSettingPanel lPanel = scene(a).helmetPanel;

		tap(a, 50, 160);
		// The helmet panel is opened first; this helmet is locked, so only its unlock condition is
		// toasted.
		tap(a, 620, 140);
		assertEquals("尚未解鎖:對普通電腦3勝頭盔", ShadowToast.getTextOfLatestToast());
		// H04 is unlocked, so it becomes the chosen helmet and the preview's key.
		tap(a, 720, 140);
		assertEquals(HelmetId.H04.ordinal(), lPanel.helmetIndex);
		assertEquals("H04", ((KeyedTextureHolder) field(lPanel, "previewTextures")).getCurrentKey());
		tap(a, 320, 250);
		// In the group opened at 320,250, this helmet needs a purchase; the chosen index stays
		// H04.
		tap(a, 420, 140);
		assertEquals("尚未解鎖,請購買旅人頭盔組", ShadowToast.getTextOfLatestToast());
		assertEquals(HelmetId.H04.ordinal(), lPanel.helmetIndex);
		lController.pause();
		// The chosen index reaches the file on pause.
		assertEquals(HelmetId.H04.ordinal(), userFile().getInt("HelmetIndex", -1));
	}

	@Test
	public void chessSetAndBackgroundComeFromTheirStrips() throws Exception {
		ActivityController<ActivityRoleBackgroundSetting> lController = start();
		ActivityRoleBackgroundSetting a = lController.get();
		RoleBackgroundScene lScene = scene(a);

		tap(a, 50, 240);
		// This picks chess set 1 from the strip.
		tap(a, 450, 430);
		assertEquals(1, lScene.chessSetPanel.themeSelector.getIndex());
		// A quick swipe flings the strip to its far end, where the sets that need a purchase are.
		touch(a, MotionEvent.ACTION_DOWN, 700, 430);
		touch(a, MotionEvent.ACTION_UP, 400, 430);
		// Idling lets the fling run to its end before positions are read.
		idle(2);
		// The fling stops before the last set passes the strip's right margin.
		Sprite lLast = (Sprite) lScene.chessSetPanel.thumbnails.get(lScene.chessSetPanel.thumbnails.size() - 1);
		// On an 800-wide screen, this means the last thumbnail stops at x 440 or beyond.
		assertTrue(lLast.getX() >= ScreenConfig.screenWidth - 360);
		tap(a, 285, 430);
		// A purchase-only set is refused with a toast, and the chosen set stays 1.
		assertEquals("請購買棋組加強版", ShadowToast.getTextOfLatestToast());
		assertEquals(1, lScene.chessSetPanel.themeSelector.getIndex());

		tap(a, 50, 320);
		// A finger that comes down beside the strip and lifts on a card does not fling or pick it.
		touch(a, MotionEvent.ACTION_DOWN, 470, 300);
		touch(a, MotionEvent.ACTION_UP, 470, 430);
		// A plain tap on the card then picks background 2 once the looper idles.
		tap(a, 470, 430);
		idle(1);
		assertEquals(2, lScene.backgroundStrip.slideshow.currentIndex());
		lController.pause();
		assertEquals(1, userFile().getInt("ChessSetIndex", -1));
		assertEquals(2, userFile().getInt("BackgroundIndex", -1));
	}

	@Test
	public void faceColourNeedsItsUnlockThenFollowsSlidersAndPresets() throws Exception {
		ActivityController<ActivityRoleBackgroundSetting> lLocked = start();
		ActivityRoleBackgroundSetting a = lLocked.get();
		// This opens the face-colour panel; its locked state is named in a toast.
		tap(a, 50, 400);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("顏如玉"));
		// Dragging the red slider while locked gives the unlock toast and leaves red at 0.
		touch(a, MotionEvent.ACTION_DOWN, 440, 270);
		touch(a, MotionEvent.ACTION_MOVE, 582, 270);
		touch(a, MotionEvent.ACTION_UP, 582, 270);
		assertEquals("解鎖條件:連線對戰100勝或購買旅人頭盔組.", ShadowToast.getTextOfLatestToast());
		assertEquals(0f, scene(a).colorPanel.red, 0f);
		// The first screen is taken through to destroy before a second one is started.
		lLocked.pause().stop().destroy();

		PreferencesNewScore.getLoadInstance(context).OnlinePK_WinCount = 100;
		ActivityController<ActivityRoleBackgroundSetting> lController = start();
		a = lController.get();
		ColorSettingPanel lPanel = scene(a).colorPanel;
		tap(a, 50, 400);
		// This preset sets red 0 and green 0.756.
		tap(a, 440, 200);
		assertEquals(0f, lPanel.red, 0f);
		assertEquals(0.756f, lPanel.green, 0f);
		// The same drag now moves red to 0.5, while green keeps the preset's value.
		touch(a, MotionEvent.ACTION_DOWN, 440, 270);
		touch(a, MotionEvent.ACTION_MOVE, 582, 270);
		touch(a, MotionEvent.ACTION_UP, 582, 270);
		assertEquals(0.5f, lPanel.red, 0f);
		lController.pause();
		assertEquals(0.5f, userFile().getFloat("Face_Red", 0), 0f);
		assertEquals(0.756f, userFile().getFloat("Face_Green", 0), 0f);
	}

	@Test
	public void leavingSavesTheChoicesAndTheGameShowsThem() throws Exception {
		// Without this, the game screen opened below would clear its stores.
		PackageCheck.beginBehind(context);
		PreferencesNewHelmetUnlock.getLoadInstance(context).IsUnLock_H04 = true;
		PreferencesNewScore.getLoadInstance(context).OnlinePK_WinCount = 100;
		ActivityController<ActivityRoleBackgroundSetting> lController = start();
		ActivityRoleBackgroundSetting a = lController.get();
		tap(a, 50, 160);
		tap(a, 720, 140);
		tap(a, 50, 400);
		// This picks the colour preset at 440,130; the tap at 20,20 then leaves the screen.
		tap(a, 440, 130);
		tap(a, 20, 20);
		assertTrue(a.isFinishing());
		lController.pause().stop().destroy();
		// Resources are released so the game screen loads the helmet textures afresh.
		ResourceManager.disposeAll();

		Intent lIntent = new Intent(context, ActivityMainGame.class);
		lIntent.putExtra("enumGameMode", GameMode.OnePlayer);
		ActivityMainGame lGame = Robolectric.buildActivity(ActivityMainGame.class, lIntent).setup().get();
		TimedSceneController lScene = (TimedSceneController) field(lGame, "gameController");
		// A region 96 wide shows that the game loaded a helmet texture for the user's head.
		assertEquals(96, lScene.settings.getRegion(TextureName.Helmet_User.name()).getWidth());
		Sprite lHead = (Sprite) field(lScene, "headUserSprite");
		// AndEngine's Entity keeps its colour in private fields, read here: red 1 and green 0 come
		// from the preset chosen above.
		Field lRed = Entity.class.getDeclaredField("mRed"), lGreen = Entity.class.getDeclaredField("mGreen");
		lRed.setAccessible(true);
		lGreen.setAccessible(true);
		assertEquals(1f, lRed.getFloat(lHead), 0f);
		assertEquals(0f, lGreen.getFloat(lHead), 0f);
	}
}
