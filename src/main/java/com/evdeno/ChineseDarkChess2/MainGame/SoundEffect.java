/*
 * Seven sound effect identifiers, with no behaviour beyond the constants themselves.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

public enum SoundEffect {
	
	Click, ChessClick, Open, End, ClockTick, Meet, Upgrade;
}
