package com.evdeno.ChineseDarkChess2.MainGame;

/**
 * Whether play runs normally or has been paused by hand.
 */
enum PlayMode{
	/**
	 *  Normal Play Mode
	 */
	Normal,
	/**
	 * Paused manually
	 */
	PauseManual
}
