/*
 * Checks that ChessAi at Normal difficulty answers with the capture the position offers. The board
 * is set up turn by turn so that the red horse steps next to a face-up black elephant. The move
 * chosen for Black is then played, to see the elephant land on the horse's square.
 */
package com.evdeno.chess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChessAiTest {

	/** Ids in order: row 1 holds Red 9..16, row 2 Black 17..24. */
	static Board orderedBoard() {
		Board board = new Board();
		for (int i = 0; i < 32; i++) {
			// Board index i gets id i + 1, so ids run from 1 to 32 in board order.
			board.getChess(i).setCid(i + 1);
		}
		return board;
	}

	@Test
	public void computerTakesTheHorseThatMovedNextToItsElephant() {
		Board board = orderedBoard();
		ChessAi ai = new ChessAi(board, Difficulty.Normal);
		// Black's elephant at (4,2) is face up; an earlier capture emptied (4,1)
		Chess elephant = board.getChessAt(4, 2);
		elephant.setFaceUp(true);
		Chess taken = board.getChessAt(4, 1);
		taken.setOnBoard(false);
		taken.setPosition(-1, -1);
		board.getBeatenRed().add(taken);
		board.nextTurn();
		// Red flips its horse at (3,1), the computer answers, then the horse steps to (4,1)
		Chess horse = board.getChessAt(3, 1);
		// Swaps the ids of (3,1) and (0,1), 12 and 9 by the layout above, so the horse gets 9 and
		// no two pieces share an id.
		horse.setCid(9);
		board.getChessAt(0, 1).setCid(12);
		horse.setFaceUp(true);
		board.lastChess = horse;
		// Two turns pass: the computer's answer, then Red's next turn.
		board.nextTurn();
		board.nextTurn();
		horse.moveTo(4, 1);
		board.lastChess = horse;
		board.nextTurn();

		PendingAction action = ai.chooseMove(Side.Black);

		assertEquals(ActionType.EatChess, action.action);
		assertSame(elephant, action.source);
		assertSame(horse, action.destination);
		// The chosen capture must also pass the board's own move check.
		assertTrue(board.isValidMove(action.source, action.destination, true));
		action.source.moveToGraveyard(action.destination);
		assertSame(elephant, board.getChessAt(4, 1));
		assertTrue(board.getBeatenRed().contains(horse));
	}
}
