/*
 * Runnable that writes an EatChessMessage as three big-endian ints, 12 bytes in all: type ordinal,
 * fromIndex and toIndex. It flushes under the hostConnection lock shared with the other send
 * tasks.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.AUtility.Logger;
import com.evdeno.ChineseDarkChess2.protocol.EatChessMessage;

import java.io.DataOutputStream;

final class SendEatChessTask
implements Runnable {
    private final EatChessMessage message;
    private MainGameLogic logic;

    SendEatChessTask(MainGameLogic logic, EatChessMessage message) {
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
                // If getDataOutputStream throws, the stream stays null, so the first write below
                // also fails; that failure is logged by the second catch and nothing is sent.
                Logger.logException(e);
                dataOutputStream = null;
            }
            try {
                EatChessMessage msg = this.message;
                dataOutputStream.writeInt(msg.type.ordinal());
                // Unlike the blind variant's single bytes, both indices go out as full 32-bit
                // ints, so no value is truncated here.
                dataOutputStream.writeInt(msg.fromIndex);
                dataOutputStream.writeInt(msg.toIndex);
                dataOutputStream.flush();
            }
            catch (Exception e) {
                Logger.logException(e);
            }
        }
    }
}
