/*
 * Plain holder of a timestamp, a score and a count, all zero until set.
 */
package com.evdeno.ChineseDarkChess2.protocol.account;

public final class AccountRecord {
	public long timestamp; // 时间戳
	public int score; // 分数
	public int count; // 次数
}
