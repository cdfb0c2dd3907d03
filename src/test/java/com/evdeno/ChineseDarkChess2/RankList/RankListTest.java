/*
 * Robolectric tests open the rank list screen with no active network and check what it shows from
 * local data. The rows are written straight into fresh copies of the local rank and record
 * databases. The tests then tap the scene at 800x480 points and read back the visible texts. setUp
 * rebuilds the databases, adds an official-rank table and key rows, and removes the network. The
 * helpers insert win-count and official rows, and start builds the activity only after the rows
 * are in place, since the screen reads its tables when it opens.
 */
package com.evdeno.ChineseDarkChess2.RankList;

import static com.evdeno.ChineseDarkChess2.ActivityChineseDarkChess2Test.freshProcess;
import static com.evdeno.ChineseDarkChess2.ActivityChineseDarkChess2Test.launcherDatabases;
import static com.evdeno.ChineseDarkChess2.ActivityChineseDarkChess2Test.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.evdeno.AUtility.database.DatabaseCache;
import com.evdeno.ChineseDarkChess2.ActivityChineseDarkChess2Test;
import com.evdeno.ChineseDarkChess2.Store.PreferencesNewScore;
import com.evdeno.ChineseDarkChess2.Store.PreferencesUser;
import com.evdeno.ChineseDarkChess2.protocol.Util;

import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The rank list as the menu's rank button opens it, without a network, on rows put into the local
 * tables, touched through the engine stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RankListTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private ActivityRankList activity;
	private SQLiteDatabase rankDb;
	private SQLiteDatabase recordDb;

	/** Fresh copies of the asset databases, with the columns and keys the launcher's migrations add. */
	@Before
	public void setUp() throws Exception {
		freshProcess();
		// With no active network, the screen skips its update, shows the no-network toast and
		// leaves its client network null.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		launcherDatabases(context);
		// These handles come from the same DatabaseCache the screen uses, so rows inserted here
		// are the ones it reads.
		rankDb = DatabaseCache.getInstance().getDatabase(context, "dbRankV2.db");
		recordDb = DatabaseCache.getInstance().getDatabase(context, "dbLocalRecord.db");
		// The official-rank table is created here with the columns officialRow fills.
		rankDb.execSQL("create table tblOfficialRank ([_id] integer PRIMARY KEY AUTOINCREMENT, [PrivateID] integer, [UserName] text, [OfficialLevel] integer, [OfficialTitle] text, [OfficialMotto] text, [DefenceAndChallenge] integer, [ModifyTime] text)");
		rankDb.execSQL("insert into tblKeyValue ([Key], [Value]) values ('OfficialModifyTime', '2012-11-01'), ('MyOfficialRank', ''), ('MyTotalRank', '')");
	}

	private void winRows(String table, String name, int count) {
		// Row i gets PrivateID i, the name plus i, and WinCount 1000 - i; with three rows, that
		// gives 999, 998 and 997, so row 1 ranks first.
		for (int i = 1; i <= count; i++) {
			rankDb.execSQL("insert into " + table + " (PrivateID, UserName, Motto, WinCount, ModifyTime) values (?, ?, '', ?, '2024-01-01 10:00:00')",
					new Object[] { i, name + i, 1000 - i });
		}
	}

	private void officialRow(int level, String title, String name, String motto) {
		// Every official row shares PrivateID 99; only level, title, name and motto vary.
		rankDb.execSQL("insert into tblOfficialRank (PrivateID, UserName, OfficialLevel, OfficialTitle, OfficialMotto, DefenceAndChallenge, ModifyTime) values (99, ?, ?, ?, ?, 12, '2024-01-01 10:00:00')",
				new Object[] { name, level, title, motto });
	}

	private void start() {
		activity = Robolectric.buildActivity(ActivityRankList.class, new Intent(context, ActivityRankList.class)).setup().get();
		// Idling runs posted work, so the first page is drawn before texts are read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A finger down and up at a point of the 800x480 scene. */
	private void tap(float x, float y) {
		ActivityChineseDarkChess2Test.tap(activity, x, y);
	}

	/** Every text now visible on the scene. */
	private List<String> shown() {
		return texts(activity);
	}

	@Test
	public void opensOnLocalOfficialRowsAndSaysThereIsNoNetwork() {
		// The rows are inserted as level 3 then level 8, yet level 8 is shown first. Each row gets
		// a label from its level beside its stored title. The 8-character motto is cut to its
		// first 6 characters plus "..".
		officialRow(3, "北伯", "乙", "勝不驕");
		officialRow(8, "太祖", "甲", "一統天下萬民同樂");
		start();
		List<String> texts = shown();
		assertTrue(texts.containsAll(List.of("1", "皇帝", "太祖", "甲", "一統天下萬民..", "2", "伯爵", "北伯", "乙", "勝不驕", "頁次1/1")));
		assertEquals("沒有網際網路,無法更新最新記錄!", ShadowToast.getTextOfLatestToast());
		assertNull(activity.rankListScene.clientNetwork);
	}

	@Test
	public void eachTabShowsItsTableAndPages() {
		// Each entry holds the table, a name prefix and the tab's y; the tap lands 20 below that
		// y. One row per table means page 1/1 and a win count of 999.
		String[][] tabs = { { "tblWeekWinCount", "週", "169" }, { "tblDayWinCount", "日", "223" },
				{ "tblWeekDefenceWinCount", "守", "277" }, { "tblWeekChallengeWinCount", "闖", "331" } };
		for (String[] tab : tabs) {
			winRows(tab[0], tab[1], 1);
		}
		// 65 rows at 10 per page make 7 pages, the last holding 5 rows.
		winRows("tblHistoryWinCount", "總", 65);
		start();
		for (String[] tab : tabs) {
			tap(100, Float.parseFloat(tab[2]) + 20);
			assertTrue(shown().containsAll(List.of(tab[1] + "1", "999", "頁次1/1")));
			assertFalse(shown().contains("總1"));
		}
		tap(100, 135);
		assertTrue(shown().containsAll(List.of("總1", "頁次1/7")));
		// Forward 5, forward 1, forward 1 at the end, back 1, back 5, last, first.
		float[] buttons = { 314, 260, 260, 206, 152, 368, 98 };
		// Starting from page 1: +5 gives 6, +1 gives 7, +1 stays at 7, -1 gives 6, -5 gives 1,
		// last gives 7 and first gives 1.
		int[] pages = { 6, 7, 7, 6, 1, 7, 1 };
		for (int i = 0; i < buttons.length; i++) {
			tap(757, buttons[i] + 22);
			assertTrue(shown().contains("頁次" + pages[i] + "/7"));
			// Each page starts with row (page - 1) * 10 + 1; for example, page 6 starts with row
			// 51.
			assertTrue(shown().contains("總" + ((pages[i] - 1) * 10 + 1)));
		}
		assertTrue(shown().containsAll(List.of("總1", "總10")));
	}

	@Test
	public void myScoresAndTheMeButton() {
		// PrivateID 15 matches the 15th history row, so the screen can find the player in the
		// list.
		PreferencesUser.getLoadInstance(context).PrivateID = 15;
		PreferencesUser.getLoadInstance(context).UserName = "阿明";
		PreferencesNewScore.getLoadInstance(context).OnlinePK_WinCount = 5;
		winRows("tblHistoryWinCount", "總", 20);
		Date now = new Date();
		// Two results, one now and one three days back, give a day count of 1 and a week count of
		// 2.
		for (Date date : new Date[] { now, new Date(now.getTime() - 3 * 86400000L) }) {
			recordDb.execSQL("insert into tblResultRecord (GameMode, SubPK_Mode, GameResult, OpponentName, CreateTime) values (3, 0, 0, '', ?)",
					new Object[] { Util.formatDateTime(date) });
		}
		start();
		tap(100, 135);
		// With 20 rows on 2 pages, this button jumps to page 2, where row 15 is, and a toast
		// announces the rank.
		tap(759, 59);
		assertTrue(shown().containsAll(List.of("頁次2/2", "總15")));
		assertEquals("恭喜您,排名第15名", ShadowToast.getTextOfLatestToast());
		tap(100, 405);
		// The total comes from OnlinePK_WinCount 5; the week and day counts come from the inserted
		// records.
		assertTrue(shown().containsAll(List.of("阿明", "總勝場5勝 0敗 0和", "週勝場2", "日勝場1")));
	}

	@Test
	public void mottoButtonShowsTheFullMottoAndReturnCloses() {
		officialRow(5, "魯公", "甲", "運籌帷幄之中決勝千里之外");
		start();
		// The list cuts this 12-character motto, but its button toasts the full text.
		tap(705, 117);
		assertEquals("運籌帷幄之中決勝千里之外", ShadowToast.getTextOfLatestToast());
		// The top-left button finishes the activity.
		tap(40, 25);
		assertTrue(activity.isFinishing());
	}
}
