/*
 * Runnable that puts one MoveChessMessage on the host connection and flushes it. It holds the
 * hostConnection lock so its four ints cannot interleave with another send task's frame. Any
 * failure, whether obtaining the stream or writing, is logged and not rethrown.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.AUtility.Logger;
import com.evdeno.ChineseDarkChess2.protocol.MoveChessMessage;

import java.io.DataOutputStream;

/**
 * Sends a move as four big-endian ints: type ordinal, pieceId, targetX and targetY, 16 bytes in
 * all.
 */
final class SendMoveChessTask
implements Runnable {
    private final MoveChessMessage message;
    private MainGameLogic logic;

    SendMoveChessTask(MainGameLogic logic, MoveChessMessage message) {
        this.logic = logic;
        this.message = message;
    }

    @Override
    public final void run() {
        // hostConnection must be non-null when this runs, because synchronizing on null throws
        // before anything is written.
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
                MoveChessMessage msg = this.message;
                dataOutputStream.writeInt(msg.type.ordinal());
                // Unlike SendMoveChessBlindTask, which keeps only the low 8 bits, pieceId, targetX
                // and targetY go out here as full 32-bit ints.
                dataOutputStream.writeInt(msg.pieceId);
                dataOutputStream.writeInt(msg.targetX);
                dataOutputStream.writeInt(msg.targetY);
                dataOutputStream.flush();
            }
            catch (Exception e) {
                Logger.logException(e);
            }
        }
    }
}
