/*
 * Robolectric tests drive the launcher's online button, the two Settings account screens and the
 * shop against GameServers started on this machine's loopback address. They then check both the
 * app's stored account fields and the servers' own account list. Before each test, the app is
 * wiped to a fresh install, and the client host is switched to loopback. The previous host is kept
 * so @After can put it back before the servers stop. The static helpers are shared with other test
 * classes: await polls a condition while draining the main looper, dialogTitled finds the showing
 * dialog by title, and type fills and submits an input dialog.
 */
package com.evdeno.ChineseDarkChess2;

import static com.evdeno.ChineseDarkChess2.ActivityChineseDarkChess2Test.tap;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.evdeno.Billing.ActivityBilling2;
import com.evdeno.ChineseDarkChess2.MainGame.ActivityMainGame;
import com.evdeno.ChineseDarkChess2.MainGame.GameMode;
import com.evdeno.ChineseDarkChess2.MainGame.OnlineGameTest;
import com.evdeno.ChineseDarkChess2.MainGame.ServerConfig;
import com.evdeno.ChineseDarkChess2.Store.PreferencesEB;
import com.evdeno.stub.server.GameServers;
import com.evdeno.stub.server.StatusServer;
import com.evdeno.util.type.Platform;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Online set-up from the launcher's online buttons, Settings' two account screens and the shop's
 * heartbeat, against the servers' stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class OnlineAccountTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Started and stopped around each test; its status and rank parts hold the server-side records
	 * that the assertions read.
	 */
	private GameServers servers;
	/**
	 * The host that was current before the test, as useHost returns it, so later test classes see
	 * the original setting again.
	 */
	private String host;

	@Before
	public void startServers() throws Exception {
		freshInstall();
		// The servers start on whatever ServerConfig now reports, so the client and the servers
		// agree on the address.
		host = OnlineGameTest.useHost(OnlineGameTest.ownLoopback());
		servers = new GameServers().start(ServerConfig.getCurrentHost());
	}

	@After
	public void stopServers() throws Exception {
		// The host is restored before the servers stop, so no later code is left pointing at a
		// closed port.
		OnlineGameTest.useHost(host);
		servers.stop();
	}

	/** Drops the app's data and singletons, as a new install would have none. */
	private void freshInstall() throws Exception {
		ActivityChineseDarkChess2Test.freshProcess();
		// list() gives null when the directory does not exist yet, which the loop condition allows
		// for.
		String[] lPrefs = new File(context.getDataDir(), "shared_prefs").list();
		for (int i = 0; lPrefs != null && i < lPrefs.length; i++)
			context.getSharedPreferences(lPrefs[i].replace(".xml", ""), 0).edit().clear().commit();
		context.deleteDatabase("dbLocalRecord.db");
		context.deleteDatabase("dbRankV2.db");
	}

	/** Runs the main looper until the condition holds, the answers coming on other threads. */
	public static void await(BooleanSupplier aCondition) throws InterruptedException {
		// Up to 500 rounds of 20 ms, about 10 seconds in all, each followed by running the queued
		// main-looper work; the loop stops as soon as the condition holds.
		for (int i = 0; i < 500 && !aCondition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// If time ran out, this assertion fails the test instead of letting it go on with stale
		// state.
		assertTrue(aCondition.getAsBoolean());
	}

	static AlertDialog dialogTitled(String aTitle) {
		AlertDialog lDialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// Gives the latest alert dialog only when it is showing and its title matches exactly,
		// otherwise null, so callers can poll it with await or assert on it.
		return lDialog != null && lDialog.isShowing() && aTitle.equals(shadowOf(lDialog).getTitle().toString()) ? lDialog : null;
	}

	/** Types into an input dialog and presses its submit button. */
	public static void type(AlertDialog aDialog, String aText) {
		((EditText) shadowOf(aDialog).getView()).setText(aText);
		aDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling lets the click handler and any work it posts run before the caller checks
		// results.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The launcher on a fresh install, its rookie hint seen, then its online rookie button tapped. */
	private ActivityChineseDarkChess2 tapOnline() {
		ActivityChineseDarkChess2 a = Robolectric.buildActivity(ActivityChineseDarkChess2.class).setup().get();
		// On a fresh install, the first tap at this point shows a one-time hint dialog; the second
		// tap at the same point goes on to the online flow.
		tap(a, 220, 200);
		assertNotNull(dialogTitled("第一次使用連線練功區提示"));
		tap(a, 220, 200);
		return a;
	}

	@Test
	public void typedGmailMakesAnAccountThatASecondInstallRestores() throws Exception {
		ActivityChineseDarkChess2 a = tapOnline();
		String lGmailTitle = a.getString(R.string.hint_GmailTitle);
		// Input without a mail form is handled locally: a toast echoes it, and no account reaches
		// the server.
		type(dialogTitled(lGmailTitle), "player");
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("player\n"));
		assertTrue(servers.status.accounts.isEmpty());

		tap(a, 220, 200);
		type(dialogTitled(lGmailTitle), "player@example.com");
		// The name dialog appears only after the server answers, so it is polled for.
		await(() -> dialogTitled("修改使用者名稱") != null);
		StatusServer.Account lAccount = servers.status.accounts.get(0);
		assertEquals("player@example.com", lAccount.mail);
		assertEquals(lAccount.accountId, a.onlineAccountPrefs._AccountID);
		assertEquals(lAccount.gid, a.onlineAccountPrefs._GID);
		// Submitting a name sets the user's name and starts the game screen in OnlineRookie mode.
		type(dialogTitled("修改使用者名稱"), "小明");
		assertEquals("小明", a.user.UserName);
		Intent lIntent = shadowOf(a).getNextStartedActivity();
		assertEquals(ActivityMainGame.class.getName(), lIntent.getComponent().getClassName());
		assertEquals(GameMode.OnlineRookie, lIntent.getSerializableExtra("enumGameMode"));

		// A second install on the same servers: local data is wiped but the server keeps the
		// account.
		freshInstall();
		ActivityChineseDarkChess2 lSecond = tapOnline();
		type(dialogTitled(lGmailTitle), "player@example.com");
		// The same mail now brings a restore question instead of a new account; confirming it
		// leaves the server with one account and marks the local choice.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "是否要還原此遊戲帳號資料".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, servers.status.accounts.size());
		assertEquals(lAccount.accountId, lSecond.onlineAccountPrefs._AccountID);
		assertTrue(lSecond.onlineAccountPrefs.IsOnlineChooseAccount);
		assertEquals(GameMode.OnlineRookie, shadowOf(lSecond).getNextStartedActivity().getSerializableExtra("enumGameMode"));
	}

	@Test
	public void showsTheAndroidAccountThenLinksAnIosOneThatOnlineOffers() throws Exception {
		// With a Google account on the device, no mail is typed: the name dialog follows the
		// server's reply directly.
		shadowOf(AccountManager.get(context)).addAccount(new Account("player@gmail.com", "com.google"));
		ActivityChineseDarkChess2 a = tapOnline();
		await(() -> dialogTitled("修改使用者名稱") != null);
		type(dialogTitled("修改使用者名稱"), "小明");
		StatusServer.Account lAndroid = servers.status.accounts.get(0);
		assertEquals("player@gmail.com", lAndroid.mail);
		// an account made on an iOS device
		StatusServer.Account lIos = new StatusServer.Account();
		lIos.accountId = 2;
		lIos.gid = 1000002;
		lIos.mail = "player@icloud.example";
		lIos.platform = Platform.iOS.ordinal();
		lIos.password = 424242;
		servers.status.accounts.add(lIos);

		tap(a, 430, 405);
		// The Settings screen is built from the intent the launcher's tap started.
		ActivitySettings s = Robolectric.buildActivity(ActivitySettings.class, shadowOf(a).getNextStartedActivity()).setup().get();
		s.findViewById(R.id.connect_iOS_account_button).performClick();
		ActivityShowAndroidAccount lShow = Robolectric.buildActivity(ActivityShowAndroidAccount.class, shadowOf(s).getNextStartedActivity()).setup().get();
		// The screen shows the server's password and GID for this device's account once the reply
		// arrives.
		await(() -> ("Password:" + lAndroid.password).equals(lShow.pidText.getText().toString()));
		assertEquals("Android GID:" + lAndroid.gid, lShow.gmailText.getText().toString());

		s.findViewById(R.id.set_my_gmail_button).performClick();
		ActivityInputIOS_Account lLink = Robolectric.buildActivity(ActivityInputIOS_Account.class, shadowOf(s).getNextStartedActivity()).setup().get();
		await(() -> lLink.connected);
		lLink.gidInput.setText("1000002");
		// A wrong secondary value is refused: a toast appears, the button is enabled again, and no
		// cross-account flag is set.
		lLink.secondaryInput.setText("111111");
		lLink.connectButton.performClick();
		await(() -> "帳號或密碼錯誤".equals(ShadowToast.getTextOfLatestToast()) && lLink.connectButton.isEnabled());
		assertFalse(lLink.ebPreferences.IsConnectCrossAccount);

		lLink.secondaryInput.setText("424242");
		lLink.connectButton.performClick();
		await(() -> "已連結".equals(lLink.connectButton.getText().toString()));
		// The correct password makes the server link the two records, and the app stores the iOS
		// GID without choosing that account.
		assertSame(lIos, lAndroid.linked);
		assertTrue(lLink.ebPreferences.IsConnectCrossAccount);
		assertEquals(lIos.gid, lLink.ebPreferences.Connect_GID);
		assertFalse(lLink.ebPreferences.IsOnlineChooseAccount);

		// An online game screen gets this device's PrivateID and tells it to the status server.
		PackageCheck.beginBehind(context);
		// PackageCheck was called just before, so the game screen keeps its stores and goes on to
		// talk to the servers.
		Robolectric.buildActivity(ActivityMainGame.class, new Intent(context, ActivityMainGame.class)
				.putExtra("enumGameMode", GameMode.OnlineRookie)).setup();
		await(() -> {
			// The clock advances in 10 ms steps so timed work runs until a PrivateID is assigned.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			return a.user.PrivateID != 0;
		});
		await(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// Then 100 ms steps until the server records the same PrivateID for the Android
			// account.
			return lAndroid.privateId == a.user.PrivateID;
		});

		tap(a, 220, 200);
		await(() -> dialogTitled("請選擇要還原的遊戲帳號") != null);
		// The online button now offers a list of accounts, and item 1 is the linked iOS one.
		shadowOf(dialogTitled("請選擇要還原的遊戲帳號")).clickOnItem(1);
		assertEquals(lIos.gid, a.onlineAccountPrefs.Connect_GID);
		// A fresh process reloads the preferences from storage, showing that the choice was
		// persisted.
		ActivityChineseDarkChess2Test.freshProcess();
		assertEquals(lIos.accountId, PreferencesEB.getLoadInstance(context)._AccountID);
	}

	@Test
	public void shopHeartBeatReachesTheStatusServer() throws Exception {
		ActivityChineseDarkChess2 a = Robolectric.buildActivity(ActivityChineseDarkChess2.class).setup().get();
		// This point opens the shop screen.
		tap(a, 655, 405);
		Robolectric.buildActivity(ActivityBilling2.class, shadowOf(a).getNextStartedActivity()).setup();
		await(() -> {
			// Each round moves the main looper's clock 60 seconds ahead, so a timed heartbeat
			// falls due; the test passes once the server has counted one.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
			return servers.status.heartBeats > 0;
		});
	}
}
