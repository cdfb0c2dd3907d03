/*
 * Runnable that writes a HandPoseMessage to the host connection as two big-endian ints, the type
 * ordinal and then the pose ordinal, 8 bytes. It flushes while holding the hostConnection lock
 * that every send task in this package takes.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.AUtility.Logger;
import com.evdeno.ChineseDarkChess2.protocol.HandPoseMessage;

import java.io.DataOutputStream;

final class SendHandPoseTask
implements Runnable {
    private final HandPoseMessage message;
    private MainGameLogic logic;

    SendHandPoseTask(MainGameLogic logic, HandPoseMessage message) {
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
                // If the stream can't be obtained, the writes below fail on the null stream; the
                // second catch logs that, and the task ends without sending.
                Logger.logException(e);
                dataOutputStream = null;
            }
            try {
                HandPoseMessage msg = this.message;
                dataOutputStream.writeInt(msg.type.ordinal());
                // The pose is sent by ordinal, so adding or reordering its enum constants changes
                // the numbers on the wire.
                dataOutputStream.writeInt(msg.pose.ordinal());
                dataOutputStream.flush();
            }
            catch (Exception e) {
                Logger.logException(e);
            }
        }
    }
}
