/*
 * Carries the text of a CountdownDialog answer, which is empty when the empty-reply button was
 * used.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

public final class Reply {
	
	public Reply(final CountdownDialog owner) {
	}
	
	public String text;
}
