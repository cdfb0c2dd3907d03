/*
 * Message tagged HandPose that carries one Gesture, which stays null until assigned.
 */
package com.evdeno.ChineseDarkChess2.protocol;

import com.evdeno.ChineseDarkChess2.MainGame.Gesture;

public final class HandPoseMessage extends Message {
	public Gesture pose;

	public HandPoseMessage() {
		type = MessageType.HandPose;
	}
}
