package com.evdeno.ChineseDarkChess2.MainGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static com.evdeno.ChineseDarkChess2.ActivityChineseDarkChess2Test.freshProcess;
import static com.evdeno.ChineseDarkChess2.ActivityChineseDarkChess2Test.idle;
import static com.evdeno.ChineseDarkChess2.ActivityChineseDarkChess2Test.launcherDatabases;
import static com.evdeno.ChineseDarkChess2.ActivityChineseDarkChess2Test.texts;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.evdeno.AUtility.database.DatabaseCache;
import com.evdeno.ChineseDarkChess2.ActivityChineseDarkChess2Test;
import com.evdeno.ChineseDarkChess2.PackageCheck;
import com.evdeno.ChineseDarkChess2.Store.PreferencesGameOptions;
import com.evdeno.ChineseDarkChess2.Store.PreferencesNewScore;
import com.evdeno.chess.Board;
import com.evdeno.chess.Chess;
import com.evdeno.chess.Difficulty;
import com.evdeno.chess.Side;
import com.evdeno.logging.ResourceManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.shape.RectangularShape;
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
 * The game screen as the launcher opens it, played by touches on its render view while the main
 * looper runs the engine's ticks and the game's timers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ActivityMainGameTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private ActivityMainGame activity;

	/** Places of the file panel's tab and buttons, the first slot, the give-up and the return button. */
	private static final float TAB_X = 400, TAB_Y = 14, BUTTON_Y = 26, SAVE_X = 132, LOAD_X = 232, NEW_X = 320;
	private static final float SLOT1_X = 225, SLOT1_Y = 295, GIVE_UP_X = 465, GIVE_UP_Y = 344;
	private static final float RETURN_X = 33, RETURN_Y = 33;

	/** A fresh install as the launcher leaves it: the asset databases with its added columns. */
	@Before
	public void freshInstall() throws Exception {
		PackageCheck.beginBehind(context);
		freshProcess();
		launcherDatabases(context);
		PreferencesGameOptions options = PreferencesGameOptions.getLoadInstance(context);
		options.ComputerSpeed = 0.1f;
		options.ComComSpeed = 0.1f;
		options.setComLevel(Difficulty.Easy);
	}

	/** The Intent the launcher's mode buttons send. */
	private void start(GameMode mode) {
		Intent intent = new Intent(context, ActivityMainGame.class);
		Bundle extras = new Bundle();
		extras.putSerializable("enumGameMode", mode);
		intent.putExtras(extras);
		activity = Robolectric.buildActivity(ActivityMainGame.class, intent).setup().get();
		idle(0.5f);
	}

	/**
	 * An offline game has no clock, so a side left with no move allowed stalls it: the player
	 * leaves by the return button and starts the mode again.
	 */
	private GameScene startAgain(GameMode mode) throws Exception {
		tap(RETURN_X, RETURN_Y);
		assertTrue(activity.isFinishing());
		freshProcess();
		start(mode);
		return activity.gameController;
	}

	/** A press and release at scene point (x, y). */
	private void tap(float x, float y) {
		ActivityChineseDarkChess2Test.tap(activity, x, y);
	}

	private void tap(RectangularShape shape) {
		tap(shape.getX() + shape.getWidth() / 2, shape.getY() + shape.getHeight() / 2);
	}

	private void tapCell(int x, int y) {
		tap(116 + 72 * x + 36, 97 + 72 * y + 36);
	}

	/**
	 * One move by touch for the side to move: the first legal capture, else an open, else a step.
	 * Returns false when no touch made a move.
	 */
	private boolean playTurn() {
		GameScene scene = activity.gameController;
		Board board = scene.boardController.board;
		Side side = scene.clockController.turnTracker.getTurn();
		List<Chess> own = new ArrayList<Chess>();
		List<Chess> others = new ArrayList<Chess>();
		for (int i = 0; i < board.getAliveCount(); i++) {
			Chess c = board.getChess(i);
			if (c.isOnBoard())
				(c.isFaceUp() && c.getFaction() == side ? own : others).add(c);
		}
		int before = scene.clockController.moveCount;
		for (Chess p : own)
			for (Chess q : others)
				if (q.isFaceUp() && board.isValidMove(p, q, true) && tryMove(p, q.x, q.y, before))
					return true;
		for (Chess q : others)
			if (!q.isFaceUp()) {
				tapCell(q.x, q.y);
				if (scene.clockController.moveCount != before)
					return true;
			}
		int[][] steps = { { 1, 0 }, { -1, 0 }, { 0, 1 }, { 0, -1 } };
		for (Chess p : own)
			for (int[] d : steps) {
				int x = p.x + d[0], y = p.y + d[1];
				if (x >= 0 && x < 8 && y >= 0 && y < 4 && board.getChessAt(x, y) == null && tryMove(p, x, y, before))
					return true;
			}
		return false;
	}

	private boolean tryMove(Chess piece, int x, int y, int before) {
		if (activity.gameController.boardController.board.getSelected() != piece)
			tapCell(piece.x, piece.y);
		tapCell(x, y);
		return activity.gameController.clockController.moveCount != before;
	}

	/** Every text the scene shows now. */
	private List<String> shownTexts() {
		return texts(activity);
	}

	private long count(String sql) {
		return ActivityChineseDarkChess2Test.count(DatabaseCache.getInstance().getDatabase(context, "dbLocalRecord.db"), sql);
	}

	/** The shown result line: one of the given texts, after the result dialog has come up. */
	private String awaitResult(String... lines) {
		for (int i = 0; i < 3000 && !activity.gameController.isGameOver; i++)
			idle(0.2f);
		assertTrue(activity.gameController.isGameOver);
		idle(3);
		List<String> texts = shownTexts();
		assertTrue(texts.contains("結束離開"));
		for (String line : lines)
			if (texts.contains(line))
				return line;
		throw new AssertionError("no result line in " + texts);
	}

	@Test
	public void onePlayerAgainstComputerToAResult() throws Exception {
		start(GameMode.OnePlayer);
		GameScene scene = activity.gameController;
		assertTrue(shownTexts().contains("簡單電腦"));
		// The level chosen in Settings is the computer's.
		Field level = scene.boardController.ai.getClass().getDeclaredField("level");
		level.setAccessible(true);
		assertEquals(Difficulty.Easy, level.get(scene.boardController.ai));

		// The hand game's countdown runs on the scene's fast ticks.
		assertTrue(shownTexts().contains("6"));
		idle(2);
		assertFalse(shownTexts().contains("6"));
		int moves = 0;
		for (int game = 0; game < 5 && !scene.isGameOver; game++) {
			if (game > 0)
				scene = startAgain(GameMode.OnePlayer);
			// The hand game decides who opens; a tie is played again.
			for (int round = 0; round < 20 && !scene.isGameStarted; round++) {
				tap(scene.handGameDialog.stoneButton);
				idle(2.5f);
			}
			assertTrue(scene.isGameStarted);
			for (int turn = 0; turn < 1000 && !scene.isGameOver; turn++) {
				if (scene.boardController.inputEnabled && scene.clockController.isMyTurn() && playTurn())
					moves++;
				idle(0.3f);
			}
		}
		assertTrue(moves > 0);
		String line = awaitResult("你贏了", "你輸了", "和局");

		ResourceManager.disposeAll();
		PreferencesNewScore score = PreferencesNewScore.getLoadInstance(context);
		assertEquals(1, score.PkComEasy_TotalCount);
		assertEquals(line.equals("你贏了") ? 1 : 0, score.PkComEasy_WinCount);
		assertEquals(1, count("select count(*) from tblResultRecord where GameMode = 0 and OpponentName = '簡單電腦'"));

		tap(GIVE_UP_X, GIVE_UP_Y);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void gameScreenStopsAtItsPackageCheckUnderAnotherPackage() {
		PackageCheck.asShipped();
		try {
			start(GameMode.OnePlayer);
			fail("the game screen ran under a package name it does not expect");
		} catch (Error e) {
			assertEquals("region == null; key:Return", e.getMessage());
		}
	}

	@Test
	public void twoPlayersOnOneDeviceToAResult() throws Exception {
		start(GameMode.TwoPlayer);
		GameScene scene = activity.gameController;
		assertTrue(shownTexts().contains("玩家1"));
		Side opener = null;
		for (int game = 0; game < 5 && !scene.isGameOver; game++) {
			if (game > 0)
				scene = startAgain(GameMode.TwoPlayer);
			for (int turn = 0; turn < 2000 && !scene.isGameOver; turn++) {
				Side side = scene.clockController.turnTracker.getTurn();
				if (!playTurn()) {
					idle(1);
					continue;
				}
				if (turn == 0)
					opener = scene.clockController.turnTracker.getMyFaction();
				else if (!scene.isGameOver)
					assertNotEquals(side, scene.clockController.turnTracker.getTurn());
			}
		}
		assertTrue(opener != null);
		awaitResult("紅方勝利", "黑方勝利", "和局");
		// Two players on one device are not scored.
		assertEquals(0, count("select count(*) from tblResultRecord"));
	}

	@Test
	public void computerAgainstComputerToAResult() {
		start(GameMode.CumputerDemo);
		assertTrue(shownTexts().contains("簡單電腦1"));
		String line = awaitResult("紅方勝利", "黑方勝利", "和局");
		Board board = activity.gameController.boardController.board;
		if (line.equals("和局"))
			assertTrue(activity.gameController.boardController.tieCounter.getValue() >= 40);
		else
			assertEquals(line.equals("紅方勝利") ? Side.Red : Side.Black, board.getWinner());
	}

	@Test
	public void saveLoadAndNewGameThroughTheFilePanel() {
		start(GameMode.TwoPlayer);
		GameScene scene = activity.gameController;
		for (int turn = 0; turn < 6; turn++)
			assertTrue(playTurn());
		String saved = scene.buildGameState().first;

		// An empty slot cannot be loaded; a touch beside the dialog closes it.
		tap(TAB_X, TAB_Y);
		tap(LOAD_X, BUTTON_Y);
		tap(SLOT1_X, SLOT1_Y);
		idle(0.5f);
		assertEquals("空檔案,無法載入!", ShadowToast.getTextOfLatestToast());
		tap(770, 60);
		tap(SAVE_X, BUTTON_Y);
		tap(SLOT1_X, SLOT1_Y);
		idle(0.5f);
		assertEquals("儲存完成", ShadowToast.getTextOfLatestToast());
		assertEquals(1, count("select count(*) from tblReplaySave where GameMode = 1 and SaveNo = 1"));

		for (int turn = 0; turn < 4; turn++)
			assertTrue(playTurn());
		assertNotEquals(saved, scene.buildGameState().first);
		tap(TAB_X, TAB_Y);
		tap(LOAD_X, BUTTON_Y);
		tap(SLOT1_X, SLOT1_Y);
		idle(0.5f);
		assertEquals("載入完成", ShadowToast.getTextOfLatestToast());
		assertEquals(saved, scene.buildGameState().first);

		tap(TAB_X, TAB_Y);
		tap(NEW_X, BUTTON_Y);
		idle(0.5f);
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0.5f);
		Board board = scene.boardController.board;
		for (int i = 0; i < board.getAliveCount(); i++)
			assertFalse(board.getChess(i).isFaceUp());
		assertEquals(32, board.getAliveCount());

		// The return button at the top left, above the board, leaves an offline game at once.
		tap(RETURN_X, RETURN_Y);
		assertTrue(activity.isFinishing());
	}
}
