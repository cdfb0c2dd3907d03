/*
 * Message tagged CPairStringCol that holds a StringEntryList, created in the constructor so pairs
 * is non-null; pairCount is package-private.
 */
package com.evdeno.ChineseDarkChess2.protocol;

import com.evdeno.util.StringEntryList;

public final class PairStringMessage extends Message {
	int pairCount;
	public StringEntryList pairs;

	public PairStringMessage() {
		type = MessageType.CPairStringCol;
		pairs = new StringEntryList();
	}
}
