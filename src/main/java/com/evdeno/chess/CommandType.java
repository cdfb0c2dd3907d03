/*
 * The three command kinds: open, move and eat.
 */
package com.evdeno.chess;

public enum CommandType {

	OpenChess,

	MoveChess,

	EatChess;
}
