/*
 * List of KeyValueEntry items with a linear lookup of a value by its key.
 */
package com.evdeno.ChineseDarkChess2.ranking;

import com.evdeno.util.ObjectList;

public final class KeyValueList extends ObjectList {

	/**
	 * Scans in list order and returns the value of the first entry whose key equals the argument,
	 * or null when none matches.
	 */
	public final String getValueByKey(String key) {
		int i = 0;
		KeyValueEntry entry;
		for (i = 0; i < this.size(); i++) {
			entry = ((KeyValueEntry) (get(i)));
			if (entry.key.equals(key)) {
				return entry.value;
			}
		}
		return null;
	}
}
