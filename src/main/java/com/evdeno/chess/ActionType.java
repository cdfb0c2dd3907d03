/*
 * Kinds of player action, with None as the default.
 */
package com.evdeno.chess;

public enum ActionType {

	None,

	OpenChess,

	SelectChess,

	UnSelectChess,

	MoveChess,

	EatChess,

	GiveUp;
}
