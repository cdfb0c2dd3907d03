/*
 * Checks two capture rules of Board and Chess on the id-ordered board from ChessAiTest. A cannon
 * takes only across exactly one piece, and rank decides other captures, with the soldier able to
 * take the general.
 */
package com.evdeno.chess;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CaptureRulesTest {

	@Test
	public void cannonJumpsOverExactlyOnePiece() {
		Board board = ChessAiTest.orderedBoard();
		// Red cannon 10 at (1,1); row 1 to its right holds 11..16, column 1 below it 18 and 26
		Chess cannon = board.getChessAt(1, 1);
		// (2,1) is next to the cannon with nothing between, (3,1) has only (2,1) between, and
		// (4,1) has two pieces between; along the row, (1,3) has only (1,2) between.
		assertFalse(board.isValidMove(cannon, board.getChessAt(2, 1), true));
		assertTrue(board.isValidMove(cannon, board.getChessAt(3, 1), true));
		assertFalse(board.isValidMove(cannon, board.getChessAt(4, 1), true));
		assertTrue(board.isValidMove(cannon, board.getChessAt(1, 3), true));
		// with (2,1) gone the one piece between may stand anywhere on the line
		board.getChessAt(2, 1).setPosition(-1, -1);
		// Now (3,1) is next to the cannon and (4,1) has only (3,1) between, so the two answers
		// swap.
		assertFalse(board.isValidMove(cannon, board.getChessAt(3, 1), true));
		assertTrue(board.isValidMove(cannon, board.getChessAt(4, 1), true));
	}

	@Test
	public void generalFearsOnlyTheSoldier() {
		Board board = ChessAiTest.orderedBoard();
		Chess redGeneral = board.getChessAt(0, 0);
		Chess blackGeneral = board.getChessAt(0, 2);
		Chess blackAdvisor = board.getChessAt(1, 2);
		Chess redSoldier = board.getChessAt(3, 1);
		Chess blackSoldier = board.getChessAt(3, 3);
		// Only these five pieces are turned face up; the rest of the board stays as built.
		for (Chess chess : new Chess[] { redGeneral, blackGeneral, blackAdvisor, redSoldier, blackSoldier }) {
			chess.setFaceUp(true);
		}
		assertTrue(redGeneral.canEat(blackAdvisor, true));
		assertFalse(redGeneral.canEat(blackSoldier, true));
		assertTrue(redSoldier.canEat(blackGeneral, true));
		assertTrue(redSoldier.canEat(blackSoldier, true));
		assertFalse(redSoldier.canEat(blackAdvisor, true));
		assertFalse(blackAdvisor.canEat(redGeneral, true));
	}
}
