/*
 * Runnable that writes a CommandMessage to the host connection as two big-endian ints, the type
 * ordinal and then the action ordinal, 8 bytes in all. It flushes under the hostConnection lock
 * that the other send tasks share.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.AUtility.Logger;
import com.evdeno.ChineseDarkChess2.protocol.CommandMessage;

import java.io.DataOutputStream;

final class SendCommandTask
implements Runnable {
    private final CommandMessage message;
    private MainGameLogic logic;

    SendCommandTask(MainGameLogic logic, CommandMessage message) {
        this.logic = logic;
        this.message = message;
    }

    @Override
    public final void run() {
        // hostConnection must be non-null when this runs, since synchronizing on null throws.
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
                CommandMessage msg = this.message;
                dataOutputStream.writeInt(msg.type.ordinal());
                // Enum ordinals go on the wire, so reordering the action's enum constants changes
                // the numbers sent.
                dataOutputStream.writeInt(msg.action.ordinal());
                dataOutputStream.flush();
            }
            catch (Exception e) {
                Logger.logException(e);
            }
        }
    }
}
