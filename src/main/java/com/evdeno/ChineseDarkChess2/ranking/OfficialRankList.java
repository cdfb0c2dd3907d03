/*
 * Typed list holding OfficialRankEntry rows returned by OfficialRankTable page queries.
 */
package com.evdeno.ChineseDarkChess2.ranking;

import com.evdeno.util.ObjectList;

public final class OfficialRankList extends ObjectList {

}
