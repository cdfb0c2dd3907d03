/*
 * Kinds of game action; fromOrdinal maps an int to its constant, or null when out of range.
 */
package com.evdeno.ChineseDarkChess2.Store;

public enum ActionType{
	
	OpenChess,
	MoveChess,
	EatChess,
	GiveUp;


	public static ActionType fromOrdinal(int n) {
	    for (ActionType x : ActionType.values()) {
	              if (x.ordinal() == n) {
	                return x;
	            }
	        }
	        return null;
	    }

}
