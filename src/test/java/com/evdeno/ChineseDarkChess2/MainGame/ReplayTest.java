package com.evdeno.ChineseDarkChess2.MainGame;

import static com.evdeno.ChineseDarkChess2.ActivityChineseDarkChess2Test.freshProcess;
import static com.evdeno.ChineseDarkChess2.ActivityChineseDarkChess2Test.idle;
import static com.evdeno.ChineseDarkChess2.ActivityChineseDarkChess2Test.tap;
import static com.evdeno.ChineseDarkChess2.ActivityChineseDarkChess2Test.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evdeno.ChineseDarkChess2.ActivityChineseDarkChess2;
import com.evdeno.ChineseDarkChess2.PackageCheck;
import com.evdeno.ChineseDarkChess2.ReplayList.ActivityReplayList;
import com.evdeno.ChineseDarkChess2.Store.ActionList;
import com.evdeno.ChineseDarkChess2.Store.ActionType;
import com.evdeno.ChineseDarkChess2.protocol.Util;
import com.evdeno.ChineseDarkChess2.storage.ReplaySave;
import com.evdeno.ChineseDarkChess2.storage.ReplaySaveTable;
import com.evdeno.chess.Board;
import com.evdeno.chess.Chess;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Replays as a user reaches them: a two-player game saved to a slot, the replay list opened from
 * the menu, and the saved game played back with the forward and back buttons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ReplayTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private ActivityChineseDarkChess2 menu;
	/** The saved game: its board at the start and at the save, and its number of moves. */
	private List<String> first, last;
	private int moves;
	private ReplaySave save;

	@Before
	public void startMenu() throws Exception {
		PackageCheck.beginBehind(context);
		freshProcess();
		menu = Robolectric.buildActivity(ActivityChineseDarkChess2.class).setup().get();
	}

	/** The screen that the last tap on from started, built from its Intent. */
	private static <T extends Activity> T opened(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T screen = Robolectric.buildActivity(type, intent).setup().get();
		idle(0.5f);
		return screen;
	}

	/** Every piece: id, kind, square, face and whether it is on the board. */
	private static List<String> pieces(ActivityMainGame game) {
		List<String> pieces = new ArrayList<String>();
		for (int cid = 1; cid <= 32; cid++) {
			Chess c = game.gameController.boardController.board.getChessById(cid);
			pieces.add(cid + " " + c.getKind() + " " + c.x + "," + c.y + " " + c.isFaceUp() + " " + c.isOnBoard());
		}
		return pieces;
	}

	private static boolean recorded(ActionList store, ActionType kind) {
		for (int i = 0; i < store.size(); i++)
			if (store.get(i).kind == kind)
				return true;
		return false;
	}

	private static void tapSquare(ActivityMainGame game, int x, int y) {
		tap(game, 116 + 72 * x + 36, 97 + 72 * y + 36);
	}

	/** One turn by touch: a capture, else a step to an empty square, else an open. */
	private static void playTurn(ActivityMainGame game) {
		GameScene scene = game.gameController;
		Board board = scene.boardController.board;
		int before = scene.clockController.moveCount;
		for (Object o : board.getAliveChesses()) {
			Chess p = (Chess) o;
			if (!p.isFaceUp() || p.getFaction() != scene.clockController.turnTracker.getTurn())
				continue;
			List<int[]> targets = new ArrayList<int[]>();
			for (Object t : board.getAliveChesses())
				if (((Chess) t).isFaceUp() && board.isValidMove(p, (Chess) t, true))
					targets.add(new int[] { ((Chess) t).x, ((Chess) t).y });
			for (int[] d : new int[][] { { 1, 0 }, { -1, 0 }, { 0, 1 }, { 0, -1 } })
				if (p.x + d[0] >= 0 && p.x + d[0] < 8 && p.y + d[1] >= 0 && p.y + d[1] < 4 && board.getChessAt(p.x + d[0], p.y + d[1]) == null)
					targets.add(new int[] { p.x + d[0], p.y + d[1] });
			for (int[] t : targets) {
				if (board.getSelected() != p)
					tapSquare(game, p.x, p.y);
				tapSquare(game, t[0], t[1]);
				if (scene.clockController.moveCount != before)
					return;
			}
		}
		for (Object o : board.getAliveChesses())
			if (!((Chess) o).isFaceUp()) {
				tapSquare(game, ((Chess) o).x, ((Chess) o).y);
				break;
			}
		assertTrue(scene.clockController.moveCount != before);
	}

	/** Two players on the menu's game screen until a move and a capture are made; saved to slot 1. */
	private void playAndSave() {
		tap(menu, 220, 125);
		ActivityMainGame game = opened(menu, ActivityMainGame.class);
		first = pieces(game);
		ActionList store = game.gameController.replayController.store;
		for (int turn = 0; turn < 300 && !(recorded(store, ActionType.MoveChess) && recorded(store, ActionType.EatChess)); turn++)
			playTurn(game);
		assertTrue(recorded(store, ActionType.MoveChess) && recorded(store, ActionType.EatChess));
		last = pieces(game);
		moves = game.gameController.clockController.moveCount;
		// Every move is recorded.
		assertEquals(moves, store.size());
		tap(game, 400, 14);
		tap(game, 132, 26);
		tap(game, 225, 295);
		assertEquals("儲存完成", ShadowToast.getTextOfLatestToast());
		save = new ReplaySaveTable(context).queryByModeAndSaveNo(GameMode.TwoPlayer, 1);
	}

	private ActivityReplayList openReplayList() {
		tap(menu, 580, 341);
		return opened(menu, ActivityReplayList.class);
	}

	@Test
	public void savedGameIsListedUnderItsModeWithPaging() {
		playAndSave();
		// Ten more two-player games than a page holds.
		ReplaySaveTable table = new ReplaySaveTable(context);
		for (int i = 1; i <= 10; i++) {
			ReplaySave more = new ReplaySave();
			more.gameMode = GameMode.TwoPlayer.ordinal();
			more.opponentName = "玩家" + i;
			more.modifyTime = new Date();
			table.insertReplay(more);
		}
		ActivityReplayList list = openReplayList();
		// It opens on online games, of which there are none.
		assertTrue(texts(list).contains("1/1"));
		assertFalse(texts(list).contains("0"));

		tap(list, 130, 160);
		List<String> shown = texts(list);
		assertTrue(shown.contains("1/2"));
		// The row's text holds ten characters: the day of the save.
		assertTrue(shown.contains(Util.formatDateTime(save.modifyTime).split(" ")[0]));
		assertTrue(shown.contains("0"));
		assertTrue(shown.contains("玩家9"));
		assertFalse(shown.contains("玩家10"));

		tap(list, 751, 270);
		shown = texts(list);
		assertTrue(shown.contains("2/2"));
		assertTrue(shown.contains("10"));
		assertTrue(shown.contains("玩家10"));
		assertFalse(shown.contains("玩家9"));

		tap(list, 751, 225);
		assertTrue(texts(list).contains("1/2"));
		tap(list, 130, 100);
		assertTrue(texts(list).contains("1/1"));
		assertFalse(texts(list).contains("玩家1"));
	}

	@Test
	public void cameraButtonPlaysTheSavedGameBackStepByStep() {
		playAndSave();
		ActivityReplayList list = openReplayList();
		tap(list, 130, 160);
		tap(list, 641, 124);
		ActivityMainGame replay = opened(list, ActivityMainGame.class);
		assertEquals(GameMode.Replay, replay.gameController.gameMode);
		assertEquals(first, pieces(replay));

		// Back before any move undoes nothing; Forward then plays the first move.
		tap(replay, 602, 87);
		assertEquals("the start", ShadowToast.getTextOfLatestToast());
		assertEquals(first, pieces(replay));
		tap(replay, 652, 87);
		assertFalse(first.equals(pieces(replay)));
		for (int i = 1; i < moves; i++)
			tap(replay, 652, 87);
		assertEquals(last, pieces(replay));
		tap(replay, 652, 87);
		assertEquals("the end", ShadowToast.getTextOfLatestToast());
		assertEquals(last, pieces(replay));

		for (int i = 0; i < moves; i++)
			tap(replay, 602, 87);
		assertEquals(first, pieces(replay));
	}
}
