/*
 * Keeps a growing list of move records, each with its step, piece and square. It uses that list to
 * refuse a further attack by a piece that keeps coming back to the square it now stands on.
 */
package com.evdeno.chess;

import android.util.Log;

import java.util.ArrayList;

public final class AttackHistory {
	private ArrayList records;
	public Quota quota;
	
	public AttackHistory() {
		this.quota = new Quota(this);
		this.records = new ArrayList();
	}
	
	public final void addRecord(int step, Chess piece) {
		MoveRecord record = new MoveRecord();
		record.step = step;
		record.piece = piece;
		record.col = piece.x;
		record.row = piece.y;
		
		this.records.add(record);
	}
	
	/**
	 * Scans the 11 newest records and counts those for this same piece made within 10 steps that
	 * sit on its current square. Two or more such records give false: for example, a piece at
	 * (4,5) at steps 12 and 16, checked at step 20.
	 */
	public final boolean canFollowAttack(int currentStep, Chess childPiece) {
		int count = 0;
		int duplicates = 0;

		for (int i = 0; i <= 10; ++i) {
			final int lookupIndex = this.records.size() - i - 1;
			if (lookupIndex < 0) break;
			
			final MoveRecord record = (MoveRecord) this.records.get(lookupIndex);
			if (currentStep - record.step <= 10 && record.piece == childPiece) {
				++count;
				
				if (record.col == childPiece.x && record.row == childPiece.y) {
					++duplicates;
				}
			}
		}

		if (count >= 2 && duplicates >= 2) {
			Log.d("Chess_AI", "IsCanFollowAttact=false");
			return false;
		}
		return true;
	}
}
