/*
 * Game modes; fromIndex maps an ordinal back to its constant and returns null outside 0 to 6.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

public enum GameMode {
	
	OnePlayer,
	TwoPlayer,
	CumputerDemo,
	OnlinePK,
	Replay,
	OnlineRookie,
	OnlinePrivate;
	
	public static GameMode fromIndex(int index) {
		GameMode[] vals = values();
		for (int i = 0; i < vals.length; i++)
			if (vals[i].ordinal() == index)
				return vals[i];
		return null;
	}
}
