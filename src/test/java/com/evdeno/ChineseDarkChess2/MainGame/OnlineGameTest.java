package com.evdeno.ChineseDarkChess2.MainGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.evdeno.AUtility.database.AssetDatabaseHelper;
import com.evdeno.AUtility.database.DatabaseCache;
import com.evdeno.AUtility.ui.EffectBinder;
import com.evdeno.ChineseDarkChess2.PackageCheck;
import com.evdeno.ChineseDarkChess2.Store.PreferencesEB;
import com.evdeno.ChineseDarkChess2.R;
import com.evdeno.ChineseDarkChess2.Store.PreferencesLastRecord;
import com.evdeno.ChineseDarkChess2.Store.PreferencesNewScore;
import com.evdeno.ChineseDarkChess2.Store.PreferencesUser;
import com.evdeno.ChineseDarkChess2.storage.FriendEntry;
import com.evdeno.ChineseDarkChess2.storage.FriendList;
import com.evdeno.ChineseDarkChess2.storage.FriendListTable;
import com.evdeno.chess.Board;
import com.evdeno.chess.Chess;
import com.evdeno.chess.Side;
import com.evdeno.logging.ProfanityFilter;
import com.evdeno.logging.ResourceManager;
import com.evdeno.stub.server.GameServers;
import com.evdeno.stub.server.MatchServer;
import com.evdeno.stub.server.StatusServer;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Two game screens in one test, each paired by the servers' stand-in and linked to the other.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class OnlineGameTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private GameServers servers;
	private String host;

	@Before
	public void startServers() throws Exception {
		PackageCheck.beginBehind(context);
		ResourceManager.disposeAll();
		// made here once, not by both screens' receive threads at the same moment
		ProfanityFilter.getInstance();
		Field cache = DatabaseCache.class.getDeclaredField("instance");
		cache.setAccessible(true);
		cache.set(null, null);
		new AssetDatabaseHelper(context, "dbLocalRecord.db").copyFromAssets(false);
		new AssetDatabaseHelper(context, "dbRankV2.db").copyFromAssets(false);
		// the columns the launcher's start adds
		SQLiteDatabase db = DatabaseCache.getInstance().getDatabase(context, "dbLocalRecord.db");
		for (String column : new String[] { "SubPK_Mode", "OpPrivateID", "TotalTurnCount" })
			db.execSQL("alter table tblResultRecord add " + column + " integer default 0");
		PreferencesLastRecord.getLoadInstance(context).setDefaultValueAndSave();
		db.execSQL("create table tblFriendList (_id integer primary key autoincrement, FriendName text, FriendPrivateID integer, ConnectTimes integer)");
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
		host = useHost(ownLoopback());
		servers = new GameServers().start(ServerConfig.currentHost);
	}

	@After
	public void stopServers() throws Exception {
		useHost(host);
		servers.stop();
	}

	/** A loopback address of its own, so that stand-ins already running on this machine are not in the way. */
	public static String ownLoopback() {
		return "127.0." + (1 + new Random().nextInt(250)) + "." + (1 + new Random().nextInt(250));
	}

	/** Points the client at aHost; returns the host it went to before. */
	public static String useHost(String aHost) {
		String lPrevious = ServerConfig.currentHost;
		ServerConfig.currentHost = aHost;
		return lPrevious;
	}

	private ActivityMainGame start(GameMode mode, GameVariant variant) {
		Intent intent = new Intent(context, ActivityMainGame.class);
		Bundle extras = new Bundle();
		extras.putSerializable("enumGameMode", mode);
		extras.putSerializable("enumSubPK_Mode", variant);
		intent.putExtras(extras);
		return Robolectric.buildActivity(ActivityMainGame.class, intent).setup().get();
	}

	private static void idle(float seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** Runs the main looper while the links' threads work, until the condition holds. */
	private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
			idle(0.05f);
			Thread.sleep(10);
		}
		assertTrue(condition.getAsBoolean());
	}

	/** The open room under code 123456789, once it has named its port; null before. */
	private MatchServer.Client room() {
		synchronized (servers.match) {
			return servers.match.clients.stream().filter(c -> c.privateId == 123456789 && c.roomOpen && c.roomPort != 0 && c.partner == null).findFirst().orElse(null);
		}
	}

	private ActivityMainGame[] pair(GameMode mode, GameVariant variant) throws InterruptedException {
		return pair(start(mode, variant), start(mode, variant));
	}

	/** Both screens paired, linked and through the hand game. */
	private static ActivityMainGame[] pair(ActivityMainGame a, ActivityMainGame b) throws InterruptedException {
		await(() -> a.gameController.isGameStarted && b.gameController.isGameStarted);
		await(() -> a.gameController.boardController.inputEnabled || b.gameController.boardController.inputEnabled);
		// the hand dialog closes on both
		idle(2);
		return new ActivityMainGame[] { a, b };
	}

	/** A touch at scene point (x, y) on the screen's render view. */
	private static void tap(ActivityMainGame activity, float x, float y) {
		View view = ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
			view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x * view.getWidth() / 800f, y * view.getHeight() / 480f, 0));
	}

	/** Taps the piece (if any), then the cell; true when that made a move. */
	private static boolean move(ActivityMainGame activity, Chess piece, int x, int y) {
		int count = activity.gameController.clockController.moveCount;
		if (piece != null)
			tap(activity, 152 + 72 * piece.x, 133 + 72 * piece.y);
		tap(activity, 152 + 72 * x, 133 + 72 * y);
		return activity.gameController.clockController.moveCount != count;
	}

	/**
	 * One move by touch on the screen whose turn it is, which must reach the other screen: a
	 * capture when there is one, else an open, else a step.
	 */
	private static void playTurn(ActivityMainGame[] pair) throws InterruptedException {
		await(() -> mover(pair) != null);
		ActivityMainGame mover = mover(pair), other = mover == pair[0] ? pair[1] : pair[0];
		int count = mover.gameController.clockController.moveCount;
		assertTrue(moveAny(mover));
		await(() -> other.gameController.clockController.moveCount == count + 1);
	}

	/** The screen whose turn it is, once its input is on; null before. */
	private static ActivityMainGame mover(ActivityMainGame[] pair) {
		for (ActivityMainGame screen : pair) {
			GameScene g = screen.gameController;
			if (g.boardController.inputEnabled && (g.clockController.turnTracker.isInitialized() ? g.clockController.isMyTurn() : g.handGameDialog.iWon))
				return screen;
		}
		return null;
	}

	private static boolean moveAny(ActivityMainGame mover) {
		Board board = mover.gameController.boardController.board;
		Side side = mover.gameController.clockController.turnTracker.getMyFaction();
		List<Chess> own = new ArrayList<Chess>(), others = new ArrayList<Chess>();
		for (int i = 0; i < board.getAliveCount(); i++) {
			Chess c = board.getChess(i);
			if (c.isOnBoard())
				(c.isFaceUp() && c.getFaction() == side ? own : others).add(c);
		}
		for (Chess p : own)
			for (Chess q : others)
				if (q.isFaceUp() && board.isValidMove(p, q, true) && move(mover, p, q.x, q.y))
					return true;
		for (Chess q : others)
			if (!q.isFaceUp() && move(mover, null, q.x, q.y))
				return true;
		for (Chess p : own)
			for (int[] d : new int[][] { { 1, 0 }, { -1, 0 }, { 0, 1 }, { 0, -1 } })
				if (p.x + d[0] >= 0 && p.x + d[0] < 8 && p.y + d[1] >= 0 && p.y + d[1] < 4
						&& board.getChessAt(p.x + d[0], p.y + d[1]) == null && move(mover, p, p.x + d[0], p.y + d[1]))
					return true;
		return false;
	}

	/** Moves in turn until both screens show their result, which must match; true for a draw. */
	private static boolean playToTheEnd(ActivityMainGame[] pair) throws InterruptedException {
		for (int turn = 0; turn < 1000 && !pair[0].gameController.isGameOver; turn++)
			playTurn(pair);
		return assertSameResult(pair);
	}

	private static boolean assertSameResult(ActivityMainGame[] pair) throws InterruptedException {
		List<String> lines = List.of("你贏了", "你輸了", "和局");
		await(() -> shown(pair[0].gameController.scene, lines) != null && shown(pair[1].gameController.scene, lines) != null);
		String first = shown(pair[0].gameController.scene, lines);
		assertEquals(first.equals("和局") ? "和局" : first.equals("你贏了") ? "你輸了" : "你贏了",
				shown(pair[1].gameController.scene, lines));
		return first.equals("和局");
	}

	/** The first of the lines that the screen shows, if any. */
	private static String shown(IEntity shape, List<String> lines) {
		Entity entity = (Entity) shape;
		if (!entity.isVisible())
			return null;
		if (entity instanceof Text && lines.contains(((Text) entity).getText()))
			return ((Text) entity).getText();
		String line = null;
		for (int i = 0; line == null && i < entity.getChildCount(); i++)
			line = shown(entity.getChild(i), lines);
		return line;
	}

	/** The first part of that kind in the screen's scene. */
	private static Entity find(IEntity shape, Class<?> kind) {
		Entity entity = (Entity) shape, found = kind.isInstance(shape) ? entity : null;
		for (int i = 0; found == null && i < entity.getChildCount(); i++)
			found = find(entity.getChild(i), kind);
		return found;
	}

	/** A press on a touch area, as the engine hands it on. */
	private static void press(Object area) {
		((Scene.ITouchArea) area).onAreaTouched(new TouchEvent(0, 0, TouchEvent.ACTION_DOWN, 0), 0, 0);
	}

	@Test
	public void rookieGameEndsAlikeOnBothScreens() throws Exception {
		// A new account, whose coins the screens ask the status server for.
		StatusServer.Account account = new StatusServer.Account();
		account.accountId = 78;
		servers.status.accounts.add(account);
		PreferencesEB.getLoadInstance(context)._AccountID = 78;
		EffectBinder.scoreDataUpdated = false;
		ActivityMainGame[] pair = pair(GameMode.OnlineRookie, null);
		playTurn(pair);
		// The clock of the side to move runs down on both screens.
		float left0 = pair[0].gameController.clockController.remainingSeconds;
		float left1 = pair[1].gameController.clockController.remainingSeconds;
		idle(3);
		assertTrue(pair[0].gameController.clockController.remainingSeconds <= left0 - 2);
		assertTrue(pair[1].gameController.clockController.remainingSeconds <= left1 - 2);
		boolean draw = playToTheEnd(pair);
		// A rookie win counts only there, and the fee is taken once from each screen.
		assertEquals(draw ? 0 : 1, pair[0].gameController.userPrefs.Rookie_WinCount);
		assertEquals(700 - 2 * 5, pair[0].gameController.coinPrefs.Cs);
		// what the status server counted, shown by the screen that paid last
		await(() -> account.cs == 700 - 2 * 5 && List.of(pair).stream().anyMatch(s -> shown(s.gameController.scene, List.of("690")) != null));
		// A second game the same day pairs, and the coins shown are still the server's count.
		ActivityMainGame[] second = pair(GameMode.OnlineRookie, null);
		playToTheEnd(second);
		await(() -> account.cs == 700 - 4 * 5 && List.of(second).stream().anyMatch(s -> shown(s.gameController.scene, List.of("680")) != null));
	}

	@Test
	public void firstMoveIsTakenAfterAMinutesWaitForAPartner() throws Exception {
		ActivityMainGame a = start(GameMode.OnlinePK, GameVariant.Fast), b = start(GameMode.OnlinePK, GameVariant.Fast);
		// as if both screens had waited a minute for a partner, longer than a 16 s turn
		for (ActivityMainGame screen : new ActivityMainGame[] { a, b })
			screen.gameController.clockController.turnStart = new Date(System.currentTimeMillis() - 60000);
		playTurn(pair(a, b));
	}

	@Test
	public void defenceAgainstChallengeIsScoredAndUploaded() throws Exception {
		StatusServer.Account account = new StatusServer.Account();
		account.accountId = 77;
		servers.status.accounts.add(account);
		PreferencesEB.getLoadInstance(context)._AccountID = 77;
		ActivityMainGame defence = start(GameMode.OnlinePK, GameVariant.Deffence100);
		ActivityMainGame challenge = start(GameMode.OnlinePK, GameVariant.Challenge100);
		ActivityMainGame[] pair = pair(defence, challenge);
		assertTrue(pair[0].gameController.scorePrefs.IsOnlineDefence_GameStart);
		playToTheEnd(pair);
		SQLiteDatabase db = DatabaseCache.getInstance().getDatabase(context, "dbLocalRecord.db");
		try (Cursor c = db.rawQuery("select count(*) from tblResultRecord where GameMode = 3", null)) {
			c.moveToFirst();
			assertEquals(2, c.getInt(0));
		}
		PreferencesNewScore score = pair[0].gameController.scorePrefs;
		assertEquals(1, score.Defence_TotalCount);
		assertEquals(1, score.Challenge_TotalCount);
		assertEquals(score.Defence_WinCount, score.Challenge_LoseCount);
		assertFalse(score.IsOnlineDefence_GameStart);
		// The ranked scores reach the status server.
		await(() -> account.defenceWin + account.defenceLose + account.defenceTie == 1
				&& account.challengeWin + account.challengeLose + account.challengeTie == 1);
		// and so do both entry fees
		assertEquals(700 - 2 * 10, account.cs);
	}

	@Test
	public void chatFacesSwitchesAndDrawOffers() throws Exception {
		ActivityMainGame[] pair = pair(GameMode.OnlineRookie, null);
		GameScene a = pair[0].gameController, b = pair[1].gameController;
		playTurn(pair);
		// A chat phrase, a face and typed words reach the other screen.
		Text phrase = (Text) find(a.scene, PhraseText.class);
		press(phrase);
		await(() -> shown(b.scene, List.of(phrase.getText())) != null);
		press(find(a.scene, FaceSelectButton.class));
		await(() -> b.chatToolbar.opponentToyPreview.isVisible());
		// typing waits until the own phrase has faded
		await(() -> a.chatToolbar.talkPending);
		press(find(a.scene, WriteWordsButton.class));
		await(() -> b.writeEffect.isVisible());
		Dialog words = ShadowDialog.getLatestDialog();
		((EditText) words.findViewById(R.id.confirmEditText)).setText("好棋");
		words.findViewById(R.id.confirmButton).performClick();
		await(() -> !b.writeEffect.isVisible() && shown(b.scene, List.of("好棋")) != null);
		// A listed word is starred each time it comes, and stays apart from the words beside it.
		await(() -> a.chatToolbar.talkPending);
		press(find(a.scene, WriteWordsButton.class));
		words = ShadowDialog.getLatestDialog();
		((EditText) words.findViewById(R.id.confirmEditText)).setText("pig pig");
		words.findViewById(R.id.confirmButton).performClick();
		await(() -> b.chatToolbar.opponentMessageText.getText().replace("\n", "").equals(" *@# *@# "));

		// The talk and face switches, off and on again after their pause.
		press(a.chatToolbar.talkToggleButton);
		press(a.chatToolbar.faceToggleButton);
		await(() -> !b.chatToolbar.talkPermitted && !b.chatToolbar.facePermitted);
		idle(3.5f);
		press(a.chatToolbar.talkToggleButton);
		press(a.chatToolbar.faceToggleButton);
		await(() -> b.chatToolbar.talkPermitted && b.chatToolbar.facePermitted);

		// A draw offer refused, then one accepted.
		press(a.menuTabPanel.tieSprite);
		await(() -> b.drawOfferDialog.disagreeButton.isVisible());
		idle(2);
		press(b.drawOfferDialog.disagreeButton);
		await(() -> "對方不同意你的求和".equals(ShadowToast.getTextOfLatestToast()));
		press(a.menuTabPanel.tieSprite);
		await(() -> b.drawOfferDialog.agreeButton.isVisible());
		idle(2);
		press(b.drawOfferDialog.agreeButton);
		assertTrue(assertSameResult(pair));
	}

	@Test
	public void privateRoomSurrenderRematchAndLeaving() throws Exception {
		PreferencesUser user = PreferencesUser.getLoadInstance(context);
		user.PrivateID = 123456789;
		user.UserName = "甲";
		ActivityMainGame opener = start(GameMode.OnlinePrivate, null), joiner = start(GameMode.OnlinePrivate, null);
		GameScene a = opener.gameController, b = joiner.gameController;
		idle(1);
		// One opens a room; the other types its code and joins.
		press(a.privateRoomPanel.openArea);
		press(a.privateRoomPanel.openButton);
		await(() -> room() != null);
		press(b.privateRoomPanel.enterArea);
		press(find(b.scene, CodeInputSprite.class));
		Dialog code = ShadowDialog.getLatestDialog();
		((EditText) code.findViewById(R.id.InputEditText)).setText("123456789");
		code.findViewById(R.id.SubmitButton).performClick();
		press(b.privateRoomPanel.joinButton);
		ActivityMainGame[] pair = pair(opener, joiner);
		// The two are linked directly, and the one who joined keeps the other as a friend.
		assertTrue(a.isReady);
		assertTrue(a.isWaitingOpponent);
		FriendList friends = new FriendListTable(context).queryByConnectTimes();
		assertEquals(123456789, ((FriendEntry) friends.get(0)).privateId);
		assertEquals("甲", ((FriendEntry) friends.get(0)).name);

		playTurn(pair);
		press(find(a.scene, SurrenderSprite.class));
		assertFalse(assertSameResult(pair));
		assertTrue(shown(b.scene, List.of("你贏了")) != null);

		// A rematch asked and accepted, then one leaves the game.
		press(a.resultPopup.rematchButton);
		await(() -> b.rematchDialog.agreeButton.isVisible());
		press(b.rematchDialog.agreeButton);
		await(() -> !a.isGameOver && !b.isGameOver && a.isGameStarted && b.isGameStarted);
		idle(2.5f);
		playTurn(pair);
		b.requestQuit();
		idle(0.5f);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> a.isGameOver && shown(a.scene, List.of("你贏了")) != null);
		assertTrue(joiner.isFinishing());

		// Later the room is joined again, its code picked from the friend list.
		GameScene c = start(GameMode.OnlinePrivate, null).gameController, d = start(GameMode.OnlinePrivate, null).gameController;
		idle(1);
		press(c.privateRoomPanel.openArea);
		press(c.privateRoomPanel.openButton);
		await(() -> room() != null);
		press(d.privateRoomPanel.enterArea);
		press(find(d.scene, FriendRoomListIcon.class));
		idle(0.5f);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		press(d.privateRoomPanel.joinButton);
		pair((ActivityMainGame) c.activity, (ActivityMainGame) d.activity);
	}

	@Test
	public void coinsRunOutUntilTheNextDaysRefill() throws Exception {
		PreferencesEB coins = PreferencesEB.getLoadInstance(context);
		coins.Cs = 5;
		coins.LastFillDate = new Date();
		start(GameMode.OnlineRookie, null);
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("您的連線古錢不足", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertTrue(servers.match.clients.stream().allMatch(c -> c.pool.isEmpty()));

		// Filled the day before: the server's time brings the refill, and the pairing goes on.
		coins.LastFillDate = new Date(System.currentTimeMillis() - 86400000L);
		start(GameMode.OnlineRookie, null);
		await(() -> servers.match.clients.stream().anyMatch(c -> c.pool.equals("CDC2_Rookie")));
		assertEquals(700, coins.Cs);
	}

	@Test
	public void privateRoomLinksThroughTheRelayWhenTheDirectLinkFails() throws Exception {
		PreferencesUser.getLoadInstance(context).PrivateID = 123456789;
		ActivityMainGame opener = start(GameMode.OnlinePrivate, null), joiner = start(GameMode.OnlinePrivate, null);
		idle(1);
		press(opener.gameController.privateRoomPanel.openArea);
		press(opener.gameController.privateRoomPanel.openButton);
		await(() -> room() != null);
		// Something else holds the port the opener named, and never answers.
		try (ServerSocket taken = new ServerSocket(room().roomPort)) {
			press(joiner.gameController.privateRoomPanel.enterArea);
			joiner.gameController.privateRoomPanel.codeText.setText("123456789");
			press(joiner.gameController.privateRoomPanel.joinButton);
			pair(opener, joiner);
		}
		synchronized (servers.match) {
			assertFalse(servers.match.pipes.isEmpty());
		}
		assertTrue(opener.gameController.isWaitingOpponent);
		playTurn(new ActivityMainGame[] { opener, joiner });
	}
}
