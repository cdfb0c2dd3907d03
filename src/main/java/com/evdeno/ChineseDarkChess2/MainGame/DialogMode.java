/*
 * Tells the slot buttons whether a touched slot saves or loads.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

enum DialogMode{
	SaveSelect,
	LoadSelect
}
