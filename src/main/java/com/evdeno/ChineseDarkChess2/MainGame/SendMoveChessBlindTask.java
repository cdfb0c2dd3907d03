package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.AUtility.Logger;
import com.evdeno.ChineseDarkChess2.protocol.MoveChessBlindMessage;

import java.io.DataOutputStream;

/**
 * Layout: int type ordinal, then bytes for pieceId, targetX and targetY, a boolean byte and a
 * short actionCount, 10 bytes in total.
 */
final class SendMoveChessBlindTask
implements Runnable {
    private final MoveChessBlindMessage message;
    private MainGameLogic logic;

    SendMoveChessBlindTask(MainGameLogic logic, MoveChessBlindMessage message) {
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
                MoveChessBlindMessage msg = this.message;
                dataOutputStream.writeInt(msg.type.ordinal());
                // Each of these three fields is cut to its low 8 bits. actionCount keeps its low
                // 16.
                dataOutputStream.writeByte(msg.pieceId);
                dataOutputStream.writeByte(msg.targetX);
                dataOutputStream.writeByte(msg.targetY);
                dataOutputStream.writeBoolean(msg.isRepeat);
                dataOutputStream.writeShort(msg.actionCount);
                dataOutputStream.flush();
            }
            catch (Exception e) {
                Logger.logException(e);
            }
        }
    }
}
