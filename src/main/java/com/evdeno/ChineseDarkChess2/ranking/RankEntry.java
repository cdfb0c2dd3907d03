/*
 * Holds one ranking row: user name, win count and last modify time.
 */
package com.evdeno.ChineseDarkChess2.ranking;

import java.util.Date;

public final class RankEntry {

	public String userName;
	public int winCount;
	public Date modifyTime;

	public RankEntry() {
	}

}
