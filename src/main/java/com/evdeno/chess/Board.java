/*
 * Holds the 32 pieces of a game. allChesses owns every piece, alive lists the pieces still in
 * play, and two lists collect captured black and red pieces. At construction and on restart,
 * pieces are shuffled by id and dealt onto a grid of 4 rows by 8 columns. Lookups scan alive or
 * allChesses linearly, and move checks combine piece positions with Chess.canEat. Chess writes to
 * the captured lists directly, which is why they are package-visible.
 */
package com.evdeno.chess;

import java.util.ArrayList;
import java.util.Random;

public final class Board {

	ArrayList<Chess> alive;

	ArrayList<Chess> beatenBlack;

	ArrayList<Chess> beatenRed;

	ArrayList<Chess> allChesses;

	private Chess selected;

	public Chess lastChess;

	private java.util.Random random;

	/**
	 * Counts nextTurn calls since construction or the last restart.
	 */
	int moveCount;

	public Board() {
		random = new Random();
		allChesses = new ArrayList();
		alive = new ArrayList();
		beatenBlack = new ArrayList();
		beatenRed = new ArrayList();
		moveCount = 0;
		initialize(true);
	}

	private void initialize(boolean newGame) {
		int[] cids = new int[32];

		int i;
		for (i = 0; i < cids.length; i++) {
			cids[i] = (i + 1);
		}

		int swap;
		// Eleven rounds of swapping each slot with a random slot. The result is still a
		// permutation of 1 to 32, so each id appears exactly once.
		for (int round = 0; round < 11; round++) {
			for (i = 0; i < cids.length; i++) {
				swap = random.nextInt(cids.length);
				int tmp = cids[i];

				cids[i] = cids[swap];
				cids[swap] = tmp;
			}
		}

		allChesses.clear();
		alive.clear();

		for (i = 0; i < cids.length; i++) {
			Chess chess = new Chess(cids[i], this);

			allChesses.add(chess);
			alive.add(chess);
		}

		// Lay the pieces out in rows of 8
		for (int slot = 0; slot < 32; slot++) {
			// For example, slot 13 lands at column 5, row 1.
			int column = slot % 8;
			int row = slot / 8;

			alive.get(slot).x = column;
			alive.get(slot).y = row;
		}
	}

	public static boolean isAdjacentMove(Chess chess, int x, int y) {
		// True only for a single orthogonal step. For a piece at (3,2), the squares (3,3) and
		// (2,2) pass, while (4,3) and the piece's own square fail.
		boolean adjacent = true;

		if (x == chess.x) {
			if ((y != (chess.y + 1)) && (y != (chess.y - 1)))
				adjacent = false;
		} else if (y == chess.y) {
			if ((x != (chess.x + 1)) && (x != (chess.x - 1)))
				adjacent = false;
		} else {
			adjacent = false;
		}

		return adjacent;
	}

	/**
	 * Counts occupied squares strictly between two points on one row or column. The endpoints are
	 * excluded, and points on neither line give 0. From (0,0) to (4,0) it checks x = 1, 2 and 3.
	 */
	final int countPiecesBetween(int x1, int y1, int x2, int y2) {
		int count = 0;

		int end;
		if (x1 == x2) {
			end = java.lang.Math.max(y1, y2);

			for (int y = (java.lang.Math.min(y1, y2) + 1); y < end; y++) {
				if (getChessAt(x1, y) != null) {
					count++;
				}
			}
		} else if (y1 == y2) {
			end = java.lang.Math.max(x1, x2);

			for (int x = (java.lang.Math.min(x1, x2) + 1); x < end; x++) {
				if (getChessAt(x, y1) != null) {
					count++;
				}
			}
		}

		return count;
	}

	public Chess getAliveChessById(int cid) {
		Chess found;
		// Id 0 is never searched and yields null, as does any id not found in alive.
		if (cid != 0) {
			for (int i = 0; i < alive.size(); i++) {
				if ((alive.get(i) != null) && (alive.get(i).getCid() == cid)) {
					found = alive.get(i);
					return found;
				}
			}

			found = null;
		} else {
			found = null;
		}

		return found;
	}

	/**
	 * Returns the live list itself; callers such as BoardXml clear and refill it.
	 */
	public ArrayList getAliveChesses() {
		return alive;
	}

	/**
	 * Takes an index into alive, not an id; an index out of range throws
	 * IndexOutOfBoundsException.
	 */
	public final Chess getChess(int index) {
		return alive.get(index);
	}

	public Chess getChessAt(int x, int y) {
		int i;
		Chess chess;
		for (i = 0; i < alive.size(); i++) {
			chess = alive.get(i);
			if ((chess != null) && (chess.x == x) && (chess.y == y)) {
				return chess;
			}
		}

		return null;
	}

	/**
	 * Searches allChesses, so unlike getAliveChessById it also finds captured pieces.
	 */
	public Chess getChessById(int cid) {
		Chess found;
		if (cid != 0) {
			for (int i = 0; i < allChesses.size(); i++) {
				if ((allChesses.get(i) != null) && (allChesses.get(i).getCid() == cid)) {
					found = allChesses.get(i);
					return found;
				}
			}

			found = null;
		} else {
			found = null;
		}

		return found;
	}

	public ArrayList getBeatenBlack() {
		return beatenBlack;
	}

	public ArrayList getBeatenRed() {
		return beatenRed;
	}

	public Chess getSelected() {
		return selected;
	}

	public int getAliveCount() {
		return alive.size();
	}

	public Side getWinner() {
		// 16 is one side's full set. Red losses are checked first, so if both sides reach 16,
		// Black is returned.
		int allLost = 16;

		com.evdeno.chess.Side winner;
		if (getBeatenRed().size() >= allLost) {
			winner = Side.Black;
		} else if (getBeatenBlack().size() >= allLost) {
			winner = Side.Red;
		} else {
			winner = null;
		}

		return winner;
	}

	public boolean isValidMove(Chess source, Chess target, boolean checkAdjacent) {
		boolean valid = true;

		// A cannon needs exactly one piece between source and target and skips the adjacency and
		// canEat checks. For example, two pieces on the same row with one piece between them pass.
		if (source.getKind() == PieceType.Cannon) {
			if (countPiecesBetween(source.x, source.y, target.x, target.y) != 1)
				valid = false;
		} else if (checkAdjacent && (!isAdjacentMove(source, target.x, target.y))) {
			valid = false;
		} else if (!source.canEat(target, true)) {
			valid = false;
		}

		return valid;
	}

	public void nextTurn() {
		moveCount++;
	}

	/**
	 * Unlike the constructor, this reuses the existing Chess objects and gives each one a new
	 * shuffled id; setCid also turns each piece face down and back on board.
	 */
	public void restart() {
		int[] cids = new int[32];

		int i;
		for (i = 0; i < cids.length; i++) {
			cids[i] = (i + 1);
		}

		int swap;
		for (int round = 0; round < 11; round++) {
			for (i = 0; i < cids.length; i++) {
				swap = random.nextInt(cids.length);
				int tmp = cids[i];

				cids[i] = cids[swap];
				cids[swap] = tmp;
			}
		}

		lastChess = null;
		selected = null;
		moveCount = 0;
		beatenBlack.clear();
		beatenRed.clear();
		alive.clear();

		// Assumes allChesses holds 32 pieces, one for each shuffled id.
		for (i = 0; i < allChesses.size(); i++) {
			Chess chess = allChesses.get(i);

			chess.setCid(cids[i]);

			int column = i % 8;
			int row = i / 8;

			chess.x = column;
			chess.y = row;
			alive.add(chess);
		}
	}

	public void setSelected(Chess chess) {
		selected = chess;
	}
}
