/*
 * Groups six ShadowText cell references: rank, score, detail, info, player and motto.
 */
package com.evdeno.ChineseDarkChess2.RankList;

import com.evdeno.AUtility.text.ShadowText;

final class RankTables {
    ShadowText rankCell;
    ShadowText scoreCell;
    ShadowText detailCell;
    ShadowText infoCell;
    ShadowText playerCell;
    ShadowText mottoCell;

	RankTables(RankListScene rankListScene) {
	}


}
