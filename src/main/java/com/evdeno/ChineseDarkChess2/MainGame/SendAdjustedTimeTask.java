/*
 * Runnable that writes an AdjustedTimeMessage to the host connection as two big-endian ints, the
 * type ordinal and then seconds, 8 bytes, and flushes. It holds the hostConnection lock for the
 * whole write, so frames from the other send tasks cannot interleave with it. It logs any failure,
 * whether getting the stream or writing, and does not rethrow.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.AUtility.Logger;
import com.evdeno.ChineseDarkChess2.protocol.AdjustedTimeMessage;

import java.io.DataOutputStream;

final class SendAdjustedTimeTask
implements Runnable {
    private final AdjustedTimeMessage message;
    private MainGameLogic logic;

    SendAdjustedTimeTask(MainGameLogic logic, AdjustedTimeMessage message) {
        this.logic = logic;
        this.message = message;
    }

    @Override
    public final void run() {
        synchronized (this.logic.hostConnection) {
            DataOutputStream dataOutputStream;
            try {
                dataOutputStream = this.logic.hostConnection.getDataOutputStream();
            }
            catch (Exception e) {
                Logger.logException(e);
                dataOutputStream = null;
            }
            try {
                AdjustedTimeMessage msg = this.message;
                dataOutputStream.writeInt(msg.type.ordinal());
                dataOutputStream.writeInt(msg.seconds);
                dataOutputStream.flush();
            }
            catch (Exception e) {
                Logger.logException(e);
            }
        }
    }
}
