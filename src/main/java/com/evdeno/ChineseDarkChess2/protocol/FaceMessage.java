/*
 * Message tagged Face that carries a face name, which is empty rather than null by default.
 */
package com.evdeno.ChineseDarkChess2.protocol;

public final class FaceMessage extends Message {

	public String faceName;

	public FaceMessage() {
		type = MessageType.Face;
		faceName = "";
	}
}
