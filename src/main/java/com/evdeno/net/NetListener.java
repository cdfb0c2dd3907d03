/*
 * Receives the incoming data and close events that NetClient passes on.
 */
package com.evdeno.net;

import java.io.DataInputStream;
import java.io.IOException;

public interface NetListener {
	void onReceive(DataInputStream dataInputStream) throws IOException;

	void onClose();
}
