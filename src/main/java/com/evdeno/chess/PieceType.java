/*
 * The seven piece kinds; RepetitionTracker treats Cannon differently from the rest.
 */
package com.evdeno.chess;

public enum PieceType {
	Soldier, Cannon, Horse, Chariot, Elephant, Advisor, General
}
