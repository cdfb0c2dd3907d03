/*
 * Callback pair that tells a listener whether something was accepted or rejected.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

public interface ActionListener {
	
	public abstract void onAccept();

	public abstract void onReject();
}
