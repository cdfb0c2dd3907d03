/*
 * Message tagged Talk whose text defaults to empty rather than null.
 */
package com.evdeno.ChineseDarkChess2.protocol;

// 交谈相关封包
public final class TalkMessage extends Message {
	public String text;

	public TalkMessage() {
		type = MessageType.Talk;
		text = "";
	}
}
