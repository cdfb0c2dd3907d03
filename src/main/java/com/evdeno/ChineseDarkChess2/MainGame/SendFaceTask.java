/*
 * Runnable that sends a FaceMessage as the type ordinal int followed by faceName in writeUTF form,
 * a 2-byte length then modified UTF-8. It flushes under the hostConnection lock.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.AUtility.Logger;
import com.evdeno.ChineseDarkChess2.protocol.FaceMessage;

import java.io.DataOutputStream;

final class SendFaceTask
implements Runnable {
    private final FaceMessage message;
    private MainGameLogic logic;

    SendFaceTask(MainGameLogic logic, FaceMessage message) {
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
                FaceMessage msg = this.message;
                dataOutputStream.writeInt(msg.type.ordinal());
                // writeUTF throws for a null faceName or one encoding past 65535 bytes. The catch
                // below logs it, and by then the type int has already been written.
                dataOutputStream.writeUTF(msg.faceName);
                dataOutputStream.flush();
            }
            catch (Exception e) {
                Logger.logException(e);
            }
        }
    }
}
