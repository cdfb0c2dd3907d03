/*
 * Rock-paper-scissors gestures with an outcome table; compare reports the result from the side of
 * its first argument.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.AUtility.GameResult;

public enum Gesture {
	
	Paper, 
    Scissor, 
    Stone;
    
    /**
     * All nine pairs are listed: Paper beats Stone, Scissor beats Paper, Stone beats Scissor, and
     * equal gestures tie. For example, compare(Stone, Scissor) gives Win, and swapping the
     * arguments gives Lose. A null argument matches no branch and yields null.
     */
    public static GameResult compare(final Gesture me, final Gesture other) {
        if (me == Gesture.Paper) {
            if (other == Gesture.Paper) {
                return GameResult.Tie;
            }
            if (other == Gesture.Scissor) {
                return GameResult.Lose;
            }
            if (other == Gesture.Stone) {
                return GameResult.Win;
            }
        }
        else if (me == Gesture.Scissor) {
            if (other == Gesture.Paper) {
                return GameResult.Win;
            }
            if (other == Gesture.Scissor) {
                return GameResult.Tie;
            }
            if (other == Gesture.Stone) {
                return GameResult.Lose;
            }
        }
        else if (me == Gesture.Stone) {
            if (other == Gesture.Paper) {
                return GameResult.Lose;
            }
            if (other == Gesture.Scissor) {
                return GameResult.Win;
            }
            if (other == Gesture.Stone) {
                return GameResult.Tie;
            }
        }
        return null;
    }

    /**
     * Returns null for any index outside 0 to 2, such as -1 or 3.
     */
    public static Gesture fromIndex(int index) {
		Gesture[] vals = values();
		for (int i = 0; i < vals.length; i++)
			if (vals[i].ordinal() == index)
				return vals[i];
		return null;
	}
}
