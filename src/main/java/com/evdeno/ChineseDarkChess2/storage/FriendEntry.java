/*
 * Holds one friend row: row id, private id, name and connection count.
 */
package com.evdeno.ChineseDarkChess2.storage;

public final class FriendEntry {

	public int rowId;
	public int privateId;
	public String name;
	public int connectTimes;

	public FriendEntry() {
	}

}
