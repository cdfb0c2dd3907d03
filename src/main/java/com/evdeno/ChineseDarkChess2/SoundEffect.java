/*
 * Lists sound effects, which are played by enum name; Click is the only one.
 */
package com.evdeno.ChineseDarkChess2;

public enum SoundEffect {
	Click(0);

	SoundEffect(int id) {
	}
}
