/*
 * Round-trips a saved game through the text a save keeps. BoardXml and CommandXml serialize a
 * board with its factions and a list of actions, and Util compresses and encodes each string. The
 * decoded text is then parsed into a fresh Board, FactionState and ActionList. The assertions
 * compare sides and turn, the count of pieces alive, the moved piece, the last-moved reference,
 * both graveyards in order, and each action's fields.
 */
package com.evdeno.ChineseDarkChess2.storage2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.evdeno.ChineseDarkChess2.Store.ActionList;
import com.evdeno.ChineseDarkChess2.Store.EatAction;
import com.evdeno.ChineseDarkChess2.Store.MoveAction;
import com.evdeno.ChineseDarkChess2.Store.OpenAction;
import com.evdeno.ChineseDarkChess2.protocol.Util;
import com.evdeno.chess.Board;
import com.evdeno.chess.Chess;
import com.evdeno.chess.FactionState;
import com.evdeno.chess.Side;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoardXmlTest {

	/**
	 * Joins a graveyard's ids with commas and ends with "|", so two joined lists keep their
	 * boundary: black [5] with red [] gives "5,||", while black [] with red [5] gives "|5,|".
	 */
	private static String cids(ArrayList pieces) {
		String text = "";
		for (Object piece : pieces)
			text += ((Chess) piece).getCid() + ",";
		return text + "|";
	}

	/** A board and its moves go through the zipped text a save keeps and come back the same. */
	@Test
	public void boardAndMovesParseBack() {
		Board board = new Board();
		Chess a = board.getChess(0);
		Chess b = board.getChess(1);
		a.setFaceUp(true);
		b.setFaceUp(true);
		// Piece a takes b, so a stands on b's square and b goes to a graveyard, giving the parse a
		// capture to restore.
		a.moveToGraveyard(b);
		board.lastChess = a;
		FactionState factions = new FactionState();
		factions.setFactions(Side.Black, Side.Red);
		factions.setTurn(Side.Red);

		ActionList moves = new ActionList();
		OpenAction open = new OpenAction(moves);
		open.row = 3;
		open.col = 7;
		moves.add(open);
		MoveAction move = new MoveAction(moves);
		move.pieceId = a.getCid();
		move.offsetX = 1;
		move.offsetY = 0;
		moves.add(move);
		EatAction eat = new EatAction(moves);
		eat.pieceId = a.getCid();
		eat.offsetX = 1;
		eat.offsetY = 0;
		eat.targetId = b.getCid();
		moves.add(eat);

		String boardText = Util.compressAndEncode(BoardXml.serialize(board, factions));
		String movesText = Util.compressAndEncode(CommandXml.serialize(moves));

		Board loaded = new Board();
		FactionState loadedFactions = new FactionState();
		new BoardXml().parse(Util.decodeGzipString(boardText), loaded, loadedFactions);
		assertEquals(Side.Black, loadedFactions.getFirstFaction());
		assertEquals(Side.Red, loadedFactions.getMyFaction());
		assertEquals(Side.Red, loadedFactions.getTurn());
		assertEquals(board.getAliveCount(), loaded.getAliveCount());
		// The moved piece is looked up at a's position after the capture, and it must carry a's id
		// and be face up.
		Chess mover = loaded.getChessAt(a.x, a.y);
		assertEquals(a.getCid(), mover.getCid());
		assertEquals(true, mover.isFaceUp());
		// lastChess must point to the very piece object on the loaded board, not only to a piece
		// with the same id.
		assertSame(mover, loaded.lastChess);
		assertEquals(cids(board.getBeatenBlack()) + cids(board.getBeatenRed()), cids(loaded.getBeatenBlack())
				+ cids(loaded.getBeatenRed()));

		ActionList loadedMoves = new ActionList();
		new CommandXml().parse(Util.decodeGzipString(movesText), loadedMoves);
		// The three actions come back in the order they were added, each as its own subclass.
		assertEquals(3, loadedMoves.size());
		OpenAction open2 = (OpenAction) loadedMoves.get(0);
		assertEquals(3, open2.row);
		assertEquals(7, open2.col);
		MoveAction move2 = (MoveAction) loadedMoves.get(1);
		assertEquals(a.getCid(), move2.pieceId);
		assertEquals(1, move2.offsetX);
		EatAction eat2 = (EatAction) loadedMoves.get(2);
		assertEquals(b.getCid(), eat2.targetId);
		assertEquals(a.getCid(), eat2.pieceId);
	}
}
