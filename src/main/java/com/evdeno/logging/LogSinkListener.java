/*
 * Callback interface that receives the text of informational and warning log messages.
 */
package com.evdeno.logging;

public interface LogSinkListener {
	
	void onInfo(String log);

	void onWarning(String message);
}
