/*
 * Typed list of ReplaySave rows returned by ReplaySaveTable queries.
 */
package com.evdeno.ChineseDarkChess2.storage;

import com.evdeno.util.ObjectList;

public final class ReplaySaveList extends ObjectList {

}
