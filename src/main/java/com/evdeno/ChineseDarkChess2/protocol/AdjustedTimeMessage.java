/*
 * Message tagged AdjustedTime that carries a time correction as a count of seconds.
 */
package com.evdeno.ChineseDarkChess2.protocol;

// 校正时间封包
public final class AdjustedTimeMessage extends Message {
	public int seconds;

	public AdjustedTimeMessage() {
		type = MessageType.AdjustedTime;
	}
}
