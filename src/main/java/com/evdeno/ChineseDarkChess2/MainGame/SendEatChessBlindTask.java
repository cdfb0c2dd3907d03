package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.AUtility.Logger;
import com.evdeno.ChineseDarkChess2.protocol.EatChessBlindMessage;

import java.io.DataOutputStream;

/**
 * Frame layout: int type ordinal, one byte each for fromIndex and toIndex, a one-byte boolean,
 * then actionCount as a 2-byte short.
 */
final class SendEatChessBlindTask
implements Runnable {
    private final EatChessBlindMessage message;
    private MainGameLogic logic;

    SendEatChessBlindTask(MainGameLogic logic, EatChessBlindMessage message) {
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
                EatChessBlindMessage msg = this.message;
                dataOutputStream.writeInt(msg.type.ordinal());
                // writeByte keeps only the low 8 bits, so indices must fit in a byte; for example,
                // 300 arrives as 44.
                dataOutputStream.writeByte(msg.fromIndex);
                dataOutputStream.writeByte(msg.toIndex);
                dataOutputStream.writeBoolean(msg.isRepeat);
                // Only the low 16 bits of actionCount reach the stream.
                dataOutputStream.writeShort(msg.actionCount);
                dataOutputStream.flush();
            }
            catch (Exception e) {
                Logger.logException(e);
            }
        }
    }
}
