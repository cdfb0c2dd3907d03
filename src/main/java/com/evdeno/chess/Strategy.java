package com.evdeno.chess;

/**
 * Package-private, so it is visible only inside com.evdeno.chess.
 */
enum Strategy {
	Level, EatValue
}
