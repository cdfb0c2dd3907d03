/*
 * Forwards info and warning messages from the log sink to Logger; the controller passed in is not
 * kept.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.AUtility.Logger;
import com.evdeno.logging.LogSinkListener;

final class LogBridge implements LogSinkListener {	
	LogBridge(BoardController c){
	}
	@Override
	public final void onInfo(String message) {
		Logger.logMessage(message);
	}
	@Override
	public final void onWarning(String message) {
		Logger.logWarning(message);
	}
}
