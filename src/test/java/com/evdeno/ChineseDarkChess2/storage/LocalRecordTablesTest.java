/*
 * Exercises the two local record tables on the databases set up before each test. ReplaySaveTable
 * stores a game per mode and slot and reads it back by slot or by row id. ResultRecordTable counts
 * online wins by variant and by age.
 */
package com.evdeno.ChineseDarkChess2.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.evdeno.AUtility.GameResult;
import com.evdeno.ChineseDarkChess2.ActivityChineseDarkChess2Test;
import com.evdeno.ChineseDarkChess2.MainGame.GameMode;
import com.evdeno.ChineseDarkChess2.MainGame.GameVariant;
import com.evdeno.chess.IntCounter;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalRecordTablesTest {

	/**
	 * One day in milliseconds (86,400,000), used to age the inserted results.
	 */
	private static final long DAY = 24L * 3600 * 1000;

	private Context ctx;

	/** A fresh install: the shipped databases, copied and migrated as the launcher does. */
	@Before
	public void freshDatabase() throws Exception {
		ActivityChineseDarkChess2Test.freshProcess();
		ctx = RuntimeEnvironment.getApplication();
		ActivityChineseDarkChess2Test.launcherDatabases(ctx);
	}

	/** A saved game comes back by slot and by id. */
	@Test
	public void savedGameReadsBack() {
		ReplaySaveTable table = new ReplaySaveTable(ctx);
		ReplaySave save = new ReplaySave();
		save.gameMode = GameMode.OnePlayer.ordinal();
		save.saveNo = 2;
		save.opponentName = "電腦";
		save.boardContext = "board";
		save.initialBoardContext = "start";
		save.commandRecord = "moves";
		save.modifyTime = new Date(1356000000123L);
		long id = table.insertReplay(save);

		ReplaySave slot = table.queryByModeAndSaveNo(GameMode.OnePlayer, 2);
		// The slot lookup gives back the row id that insertReplay returned, so both lookups reach
		// the same row.
		assertEquals(id, slot.rowId);
		assertEquals("電腦", slot.opponentName);
		assertEquals("start", slot.initialBoardContext);
		assertEquals(1356000000123L, slot.modifyTime.getTime());
		slot.commandRecord = "more moves";
		// updateReplay reports one changed row; the reads by id then show the new moves saved and
		// the board text left as it was.
		assertEquals(1, table.updateReplay(slot));
		assertEquals("more moves", table.queryById(id).commandRecord);
		assertEquals("board", table.queryById(id).boardContext);
		assertEquals(1, table.countByMode(GameMode.OnePlayer));
		// Slot 2 of another mode is empty, so the lookup gives null rather than the OnePlayer
		// save.
		assertNull(table.queryByModeAndSaveNo(GameMode.TwoPlayer, 2));
	}

	/**
	 * Inserts one online win of the given variant, stamped age milliseconds before now.
	 */
	private static void win(ResultRecordTable table, GameVariant variant, long age) {
		ResultRecord r = new ResultRecord();
		r.gameMode = GameMode.OnlinePK.ordinal();
		r.subPkMode = variant.ordinal();
		r.gameResult = GameResult.Win.ordinal();
		r.opponentName = "對手";
		r.createTime = new Date(System.currentTimeMillis() - age);
		table.insertResult(r);
	}

	/** Online wins are counted for the last 7 days per variant and for today. */
	@Test
	public void countsWinsOfLastWeekAndToday() {
		ResultRecordTable table = new ResultRecordTable(ctx);
		win(table, GameVariant.Standard, 0);
		win(table, GameVariant.Fast, 3 * DAY);
		win(table, GameVariant.Standard, 8 * DAY);
		win(table, GameVariant.Deffence100, DAY);
		win(table, GameVariant.Challenge100, 2 * DAY);
		win(table, GameVariant.Challenge100, 3 * DAY);

		IntCounter week = new IntCounter(), defence = new IntCounter();
		IntCounter challenge = new IntCounter(), today = new IntCounter();
		// Traced from the inserts: week gets 2, the Standard win of now and the Fast one of 3 days
		// ago, because the Standard win of 8 days ago is outside the 7 days; the Deffence100 win
		// and both Challenge100 wins go to their own counters; today gets 1, only the win of age
		// 0.
		table.reportWinCounts(week, defence, challenge, today);
		assertEquals(2, week.getValue());
		assertEquals(1, defence.getValue());
		assertEquals(2, challenge.getValue());
		assertEquals("1", today.toString());
	}
}
