/*
 * Eight replay control identifiers, kept as constants with no behaviour.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

public enum ReplayControl {
	
	ReplayPannel,
	Play, 
	Pause,
	Fast,
	Slow,
	Forward,
	Back,
	Zero;
}
