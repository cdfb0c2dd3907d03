package com.evdeno.ChineseDarkChess2.protocol;

public final class MyInfoMessage extends Message {

	public String accountId;
	public String avatar;
	public String nickName;
	public String signature;
	public String region;
    public int rank;
    public int level;
    public int totalGames;
    public float winRate;
    public float loseRate;
    public float drawRate;

	public MyInfoMessage() {
		type = MessageType.MyInfo;
		// Strings start empty, not null; numeric stats default to 0 until filled.
		accountId = "";
		avatar = "";
		nickName = "";
		signature = "";
		region = "";
	}
}
