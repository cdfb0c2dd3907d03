/*
 * Checks the cap PreferencesNewScore puts on the online win count when a game result is saved.
 */
package com.evdeno.ChineseDarkChess2.Store;

import static org.junit.Assert.assertEquals;

import com.evdeno.AUtility.GameResult;
import com.evdeno.ChineseDarkChess2.MainGame.GameMode;
import com.evdeno.ChineseDarkChess2.MainGame.GameVariant;
import com.evdeno.chess.Difficulty;
import com.evdeno.logging.ResourceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesNewScoreTest {

	/** Wins more than 100 above the count at load time fall back to that count when saved. */
	@Test
	public void winJumpOver100IsReverted() {
		ResourceManager.disposeAll();
		PreferencesNewScore score = PreferencesNewScore.getLoadInstance(RuntimeEnvironment.getApplication());
		score.OnlinePK_WinCount = 99;
		score.saveScore(GameMode.OnlinePK, GameVariant.Standard, GameResult.Win, Difficulty.Normal);
		// The count at load is 0 here: 99 plus one win gives 100, which is not more than 100 above
		// 0, so it stands.
		assertEquals(100, score.OnlinePK_WinCount);
		score.saveScore(GameMode.OnlinePK, GameVariant.Fast, GameResult.Win, Difficulty.Normal);
		// A second win makes 101, more than 100 above 0, so the count goes back to 0, while the
		// total still counts both games.
		assertEquals(0, score.OnlinePK_WinCount);
		assertEquals(2, score.OnlinePK_TotalCount);
		score.dispose();
	}
}
