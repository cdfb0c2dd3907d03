/*
 * Message tagged PairComboCol that holds a KeyValueStore; the per-kind count fields are
 * package-private, so only code in this package can set them.
 */
package com.evdeno.ChineseDarkChess2.protocol;

import com.evdeno.util.KeyValueStore;

public final class PairComboMessage extends Message {
	int intCount;
	int longCount;
	int floatCount;
	int stringCount;
	public KeyValueStore combos;

	public PairComboMessage() {
		type = MessageType.PairComboCol;
		combos = new KeyValueStore();
	}
}
