/*
 * Holds one key and value string pair, filled from a tblKeyValue row.
 */
package com.evdeno.ChineseDarkChess2.ranking;

public final class KeyValueEntry {

	public String key;
	public String value;

	public KeyValueEntry() {
	}

}
