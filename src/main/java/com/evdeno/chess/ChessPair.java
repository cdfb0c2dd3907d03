/*
 * Pairs two pieces in the public fields first and second.
 */
package com.evdeno.chess;

public final class ChessPair {

	public Chess first;

	public Chess second;

	public ChessPair(Board board) {
		super();
	}
}
