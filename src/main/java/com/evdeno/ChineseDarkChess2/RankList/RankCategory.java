/*
 * Names the seven ranking views; each tab button stores one in scene.rankType.
 */
package com.evdeno.ChineseDarkChess2.RankList;

enum RankCategory {
	OfficialRank,
	TotalWinCount,
	WeekWinCount,
	DayWinCount,
	WeekDefence,
	WeekChallenge, 
	MyScore
}
