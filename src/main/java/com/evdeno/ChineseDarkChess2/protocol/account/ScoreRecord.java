package com.evdeno.ChineseDarkChess2.protocol.account;

/**
 * Plain holder of an account's counts as sent to and read from the status server; fields default
 * to 0.
 */
public final class ScoreRecord {
	public int gameId;
	public long accountId;
	public int onlineWinCount;
	public int onlineLoseCount;
	public int onlineTieCount;
	public int winCount;
	public int loseCount;
	public int tieCount;
	public int defenceWinCount;
	public int defenceLoseCount;
	public int defenceTieCount;
	public int challengeWinCount;
	public int challengeLoseCount;
	public int challengeTieCount;
	public int officialLevel;
	public int privateId;
	public int tag1;
}
