/*
 * Runnable that sends a TalkMessage as the type ordinal int followed by the text in writeUTF form,
 * a 2-byte length then modified UTF-8. It flushes under the hostConnection lock, and any failure
 * is logged.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.AUtility.Logger;
import com.evdeno.ChineseDarkChess2.protocol.TalkMessage;

import java.io.DataOutputStream;

final class SendTextTask
implements Runnable {
    private final TalkMessage message;
    private MainGameLogic logic;

    SendTextTask(MainGameLogic logic, TalkMessage message) {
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
                TalkMessage msg = this.message;
                dataOutputStream.writeInt(msg.type.ordinal());
                // The encoded text must fit in 65535 bytes. Characters in the CJK range take 3
                // bytes each, so 21845 of them fit exactly, while 21846 need 65538 bytes and make
                // writeUTF throw.
                dataOutputStream.writeUTF(msg.text);
                dataOutputStream.flush();
            }
            catch (Exception e) {
                Logger.logException(e);
            }
        }
    }
}
