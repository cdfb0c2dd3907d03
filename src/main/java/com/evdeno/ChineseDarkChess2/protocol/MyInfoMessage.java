/*
 * Message tagged MyInfo that describes a player's profile: text fields, variant, helmet and level
 * indices, and a face colour as three floats.
 */
package com.evdeno.ChineseDarkChess2.protocol;

public final class MyInfoMessage extends Message {

	public String briefScore;
	public String appVersionTag;
	public String nickName;
	public String openTalk;
	public String officialTitle;
    public int variantOrdinal;
    public int helmetIndex;
    public int officialLevel;
    public float faceRed;
    public float faceBlue;
    public float faceGreen;

	public MyInfoMessage() {
		type = MessageType.MyInfo;
		// The strings start empty, so the message never carries null text unless a caller assigns
		// it.
		briefScore = "";
		appVersionTag = "";
		nickName = "";
		openTalk = "";
		officialTitle = "";
	}
}
