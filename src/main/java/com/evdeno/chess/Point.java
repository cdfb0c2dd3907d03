/*
 * Mutable pair of grid coordinates, x and y.
 */
package com.evdeno.chess;

public final class Point {

	public int x;

	public int y;

	public Point(ChessAi ai, int x, int y) {
		super();
		this.x = x;
		this.y = y;
	}
}
