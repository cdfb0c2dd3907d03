/*
 * Linked list kept in ascending order by insertSorted.
 */
package com.evdeno.chess.path;

import java.util.LinkedList;

public final class SortedNodeList extends LinkedList {
	/**
	 * Inserts before the first element the value does not exceed, so a tie goes ahead of equal
	 * entries; otherwise it appends at the end.
	 */
	public final void insertSorted(Comparable value) {
		for (int i = 0; i < this.size(); ++i) {
			if (value.compareTo(this.get(i)) <= 0) {
				this.add(i, value);
				return;
			}
		}
		this.addLast(value);
	}
}
