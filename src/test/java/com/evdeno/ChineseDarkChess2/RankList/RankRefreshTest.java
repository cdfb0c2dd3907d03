/*
 * A Robolectric test fills the GameServers' rank data over a raw socket as two other players. It
 * then opens the rank list from the launcher menu while the servers are reachable and checks the
 * refreshed rows and the local player's rank. Around each test, the host is switched to loopback
 * and then restored, and the servers are started and stopped, as in OnlineAccountTest.
 */
package com.evdeno.ChineseDarkChess2.RankList;

import static com.evdeno.ChineseDarkChess2.OnlineAccountTest.await;
import static com.evdeno.ChineseDarkChess2.ActivityChineseDarkChess2Test.freshProcess;
import static com.evdeno.ChineseDarkChess2.ActivityChineseDarkChess2Test.tap;
import static com.evdeno.ChineseDarkChess2.ActivityChineseDarkChess2Test.texts;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.provider.Settings;

import com.evdeno.ChineseDarkChess2.ActivityChineseDarkChess2;
import com.evdeno.ChineseDarkChess2.MainGame.OnlineGameTest;
import com.evdeno.ChineseDarkChess2.MainGame.ServerConfig;
import com.evdeno.ChineseDarkChess2.Store.PreferencesNewScore;
import com.evdeno.ChineseDarkChess2.Store.PreferencesUser;
import com.evdeno.socket.ConnectionListener;
import com.evdeno.socket.SocketConnection;
import com.evdeno.socket.message.PairListMessage;
import com.evdeno.stub.server.GameServers;
import com.evdeno.util.StringEntry;

import java.io.DataInputStream;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The rank list opened from the launcher's menu after other players' scores reached the servers'
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class RankRefreshTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private GameServers servers;
	private String host;
	/**
	 * Set by the socket listener if any reply comes; the uploads ask for none, so the test ends
	 * expecting false.
	 */
	private boolean answered;

	@Before
	public void startServers() throws Exception {
		freshProcess();
		// a device always has one, and the score upload sends it
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "3f2a9c61d0b47e85");
		host = OnlineGameTest.useHost(OnlineGameTest.ownLoopback());
		servers = new GameServers().start(ServerConfig.getCurrentHost());
	}

	@After
	public void stopServers() throws Exception {
		OnlineGameTest.useHost(host);
		servers.stop();
	}

	/** A best-score upload as the game screen sends it after an online game, asking for no answer. */
	private static void upload(SocketConnection connection, int privateId, String name, int wins, int weekWins) throws Exception {
		// The message is a list of key and value pairs: _Command names the request, and
		// IsPleaseNoResponse asks the server not to reply.
		PairListMessage message = new PairListMessage();
		message.pairs.add(new StringEntry("_Command", "MyBestScore"));
		message.pairs.add(new StringEntry("PrivateID", privateId));
		message.pairs.add(new StringEntry("UserName", name));
		message.pairs.add(new StringEntry("HistoryWinCount", wins));
		message.pairs.add(new StringEntry("WeekWinCount", weekWins));
		message.pairs.add(new StringEntry("IsPleaseNoResponse", "true"));
		// It is written straight to the connection's output stream, so the call returns without
		// waiting for the server.
		message.write(connection.getDataOutputStream());
	}

	@Test
	public void refreshShowsTheStandInsRowsAndMyRank() throws Exception {
		SocketConnection others = new SocketConnection(new ConnectionListener() {
			@Override
			public void onDisconnected() {
			}

			@Override
			public void onDataReceived(DataInputStream in) throws java.io.IOException {
				// Any reply is consumed here by reading one int and recording that a reply came.
				in.readInt();
				answered = true;
			}
		});
		assertTrue(others.connect(ServerConfig.getCurrentHost(), ServerConfig.lobbyPort, 2000));
		upload(others, 100000011, "甲", 9, 4);
		upload(others, 100000012, "乙", 3, 0);
		// The uploads are one-way, so the test polls until the server holds both players.
		await(() -> servers.rank.players.size() == 2);

		ActivityChineseDarkChess2 launcher = Robolectric.buildActivity(ActivityChineseDarkChess2.class).setup().get();
		PreferencesUser user = PreferencesUser.getLoadInstance(context);
		// The local player is saved before the menu tap, so the refresh can send it; afterwards
		// the server holds three players.
		user.PrivateID = 100000013;
		user.UserName = "小明";
		user.saveToPreferences();
		PreferencesNewScore score = PreferencesNewScore.getLoadInstance(context);
		score.OnlinePK_WinCount = 5;
		score.saveOneFieldToPreferences("OnlinePK_WinCount");
		// This point is the menu's rank button, and the rank list is built from the intent it
		// started.
		tap(launcher, 580, 270);
		ActivityRankList rankList = Robolectric.buildActivity(ActivityRankList.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
		// The toast and the visible scene both show that the refresh has finished.
		await(() -> "已連線更新最新記錄".equals(ShadowToast.getTextOfLatestToast()) && rankList.rankListScene.visible);
		assertEquals(3, servers.rank.players.size());

		tap(rankList, 100, 135);
		List<String> texts = texts(rankList);
		// In the history tab, the win counts 9, 5 and 3 place the local player second.
		assertTrue(texts.toString(), texts.containsAll(List.of("甲", "9", "小明", "5", "乙", "3", "我勝場總排名:第2名")));
		tap(rankList, 100, 189);
		texts = texts(rankList);
		// The week tab lists only the player with week wins; the other player uploaded 0 and is
		// absent.
		assertTrue(texts.toString(), texts.containsAll(List.of("甲", "4")));
		assertFalse(texts.toString(), texts.contains("乙"));
		assertFalse(answered);
		others.close();
	}
}
