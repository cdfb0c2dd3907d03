/*
 * Keeps the 13 most recent moves, newest first, and checks them for a repeating exchange between
 * two pieces. The two pieces must alternate, and every one of the moves checked must be a
 * MoveChess.
 */
package com.evdeno.chess;

import java.util.ArrayList;

public final class RepetitionTracker {
	private ArrayList history;
	private int maxSize = 13;

	public RepetitionTracker() {
		this.history = new ArrayList();
	}

	/**
	 * Inserts at index 0, then drops the oldest entries so the list never grows past maxSize.
	 */
	public final void push(Chess piece, CommandType command, int col, int row) {
		MoveRecord r = new MoveRecord();
		r.piece = piece;
		r.moveType = command;
		r.col = col;
		r.row = row;
		
		this.history.add(0, r);
		while (this.history.size() > this.maxSize) {
			this.history.remove(this.history.size() - 1);
		}
	}

	public final boolean isPerpetual(Chess chess, int step) {
		// Step 3 checks 5 records, indices 0 to 4. Because the list holds at most 13 records, a
		// step of 8 or more always returns false.
		int historySize = (step << 1) - 1;
		if (this.history.size() < historySize) {
			return false;
		}
		
		// The loops below examine the newest historySize records.
		int size = this.history.size() - historySize;
		MoveRecord lastRecord = (MoveRecord) this.history.get(0);
		Chess lastAttacker = lastRecord.piece;
		
		// Index 0 is the newest move. Its mover must also own every even index, and chess must own
		// every odd one.
		if (!(chess.getKind() == PieceType.Cannon || chess.canEat(lastAttacker, true))) {
			return false;
		}
		
		int i;
		for (i = 0; i < this.history.size() - size; ++i) {
			MoveRecord r = (MoveRecord) this.history.get(i);
			if (r.moveType != CommandType.MoveChess) {
				return false;
			}
		}
		
		for (i = 0; i < this.history.size() - size; ++i) {
			MoveRecord r = (MoveRecord) this.history.get(i);
			if (i % 2 == 1) {
				if (r.piece.getCid() != chess.getCid()) {
					return false;
				}
			}
		}

		for (i = 0; i < this.history.size() - size; ++i) {
			MoveRecord r = (MoveRecord) this.history.get(i);
			if (i % 2 == 0 && r.piece.getCid() != lastAttacker.getCid()) {
				return false;
			}
		}

		// For a non-cannon, each pair at i and i+1 (i odd) must be one square apart along a row or
		// column, such as (3,4) and (3,5). For a cannon, the pair need only share a row or a
		// column.
		if (chess.getKind() != PieceType.Cannon) {
			for (i = 1; i < this.history.size() - size; i += 2) {
				MoveRecord r1 = (MoveRecord) this.history.get(i);
				MoveRecord r2 = (MoveRecord) this.history.get(i + 1);
				boolean valid;
				if (Math.abs(r1.col - r2.col) == 1 && Math.abs(r1.row - r2.row) == 0) {
					valid = true;
				} else if (Math.abs(r1.col - r2.col) == 0 && Math.abs(r1.row - r2.row) == 1) {
					valid = true;
				} else {
					valid = false;
				}
				if (!valid) {
					return false;
				}
			}
			return true;
		}

		for (i = 1; i < this.history.size() - size; i += 2) {
			MoveRecord r1 = (MoveRecord) this.history.get(i);
			MoveRecord r2 = (MoveRecord) this.history.get(i + 1);
			boolean valid;
			if (Math.abs(r1.col - r2.col) != 0 && Math.abs(r1.row - r2.row) != 0) {
				valid = false;
			} else {
				valid = true;
			}
			if (!valid) {
				return false;
			}
		}
		return true;
	}
}
