/*
 * Message tagged Command that carries one ActionType, which stays null until the sender sets it.
 */
package com.evdeno.ChineseDarkChess2.protocol;

public final class CommandMessage extends Message {
	public ActionType action;

	public CommandMessage() {
		type = MessageType.Command;
	}
}
