/*
 * Holds one finished game's result: mode, sub mode, outcome, opponent name, time, opponent id and
 * turn count.
 */
package com.evdeno.ChineseDarkChess2.storage;

import java.util.Date;

public final class ResultRecord {

	public int gameMode;
	public int subPkMode;
	public int gameResult;
	public String opponentName;
	public Date createTime;
	public int opPrivateId;
	public int totalTurnCount;

	public ResultRecord() {
	}

}
