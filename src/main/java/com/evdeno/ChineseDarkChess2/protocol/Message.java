/*
 * Base of the game messages here; each subclass sets type in its constructor so receivers can
 * dispatch on it.
 */
package com.evdeno.ChineseDarkChess2.protocol;

public class Message {
	public MessageType type;
}
