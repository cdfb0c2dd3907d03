/*
 * Typed list of FriendEntry rows returned by FriendListTable queries.
 */
package com.evdeno.ChineseDarkChess2.storage;

import com.evdeno.util.ObjectList;

public final class FriendList extends ObjectList {

}
