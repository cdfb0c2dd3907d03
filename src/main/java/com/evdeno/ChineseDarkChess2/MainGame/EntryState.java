/*
 * Package-private enumeration with three constants and no fields or methods.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

enum EntryState {
	None,
	Open,
	Entry
}
