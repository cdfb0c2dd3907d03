/*
 * Enumerates three game outcomes as constants: Win, Lose and Tie.
 */
package com.evdeno.AUtility;

public enum GameResult {
	Win,
	Lose,
	Tie
}
