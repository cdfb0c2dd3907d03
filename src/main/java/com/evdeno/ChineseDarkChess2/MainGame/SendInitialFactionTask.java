/*
 * Runnable that writes an InitialFactionMessage as three big-endian ints, 12 bytes in all: the
 * type ordinal, then the myFaction ordinal, then the opponentFaction ordinal. It flushes under the
 * hostConnection lock shared with the other send tasks, and any failure is logged.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.AUtility.Logger;
import com.evdeno.ChineseDarkChess2.protocol.InitialFactionMessage;

import java.io.DataOutputStream;

final class SendInitialFactionTask
implements Runnable {
    private final InitialFactionMessage message;
    private MainGameLogic logic;

    SendInitialFactionTask(MainGameLogic logic, InitialFactionMessage message) {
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
                InitialFactionMessage msg = this.message;
                dataOutputStream.writeInt(msg.type.ordinal());
                // The order is fixed: myFaction comes before opponentFaction, so a reader must
                // take them in that order. Both are ordinals, so reordering their enum constants
                // changes the values sent.
                dataOutputStream.writeInt(msg.myFaction.ordinal());
                dataOutputStream.writeInt(msg.opponentFaction.ordinal());
                dataOutputStream.flush();
            }
            catch (Exception e) {
                Logger.logException(e);
            }
        }
    }
}
