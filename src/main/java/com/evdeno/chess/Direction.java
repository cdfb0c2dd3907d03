package com.evdeno.chess;

/**
 * Package-private, so only code in com.evdeno.chess can use it.
 */
enum Direction {

	Top,

	Down,

	Left,

	Right;
}
