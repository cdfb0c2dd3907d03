/*
 * Holds a limit, 2 by default, and is created by each AttackHistory.
 */
package com.evdeno.chess;

public final class Quota {
	public int limit = 2;

	public Quota(AttackHistory owner) {
	}
}
