/*
 * Typed list holding RankEntry rows returned by RankTable page queries.
 */
package com.evdeno.ChineseDarkChess2.ranking;

import com.evdeno.util.ObjectList;


public final class RankList extends ObjectList {

	public RankList() {
	}

}
