/*
 * Game variants with ordinal lookup; maxIndex returns 3, the highest valid index, and fromIndex
 * returns null beyond it.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

public enum GameVariant {
	
	Standard, 
	Fast, 
	Deffence100,
	Challenge100;
	
	public static int maxIndex() {
		return GameVariant.values().length - 1;
	}
	
	public static GameVariant fromIndex(int index) {
		GameVariant[] vals = values();
		for (int i = 0; i < vals.length; i++) {
			if (vals[i].ordinal() == index)
				return vals[i];
		}
		return null;
	}
}
