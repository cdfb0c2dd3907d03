/*
 * Holds one row of the official ranking: user name, motto, level, title and defence-and-challenge
 * count.
 */
package com.evdeno.ChineseDarkChess2.ranking;

public final class OfficialRankEntry {

	public String userName;
	public String motto;
	public int officialLevel;
	public String officialTitle;
	public int defenceAndChallenge;

	public OfficialRankEntry() {
	}

}
