/*
 * Holds one saved replay: mode, save slot number, opponent, board states, command record and
 * modify time, with rowId as its key.
 */
package com.evdeno.ChineseDarkChess2.storage;

import java.util.Date;

public final class ReplaySave {

	public long rowId;
	public int gameMode;
	public int saveNo;
	public String opponentName;
	public String boardContext;
	public String initialBoardContext;
	public String commandRecord;
	public Date modifyTime;

	public ReplaySave() {
	}

}
