/*
 * Runnable that writes the local player's MyInfoMessage to the host connection under the
 * hostConnection lock. It uses writeUTF for the five text fields, writeInt for the three int
 * fields and writeFloat for the three face colour channels, then flushes. The frame's size depends
 * on the strings: 28 fixed bytes, plus 2 length bytes and the encoded length for each string. With
 * five 4-character ASCII strings, that is 28 + 5 * 6 = 58 bytes.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.AUtility.Logger;
import com.evdeno.ChineseDarkChess2.protocol.MyInfoMessage;

import java.io.DataOutputStream;

/**
 * Field order on the wire: nickName, variantOrdinal, briefScore, helmetIndex, appVersionTag, the
 * face's red, green and blue as floats, officialLevel, officialTitle, openTalk. The reader must
 * consume them in exactly this sequence.
 */
final class SendPlayerInfoTask
implements Runnable {
    private final MyInfoMessage message;
    private MainGameLogic logic;

    SendPlayerInfoTask(MainGameLogic logic, MyInfoMessage message) {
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
                MyInfoMessage msg = this.message;
                dataOutputStream.writeInt(msg.type.ordinal());
                // A null or over-long string in any of the five writeUTF calls throws. The catch
                // logs it, and every field before that one has already been written.
                dataOutputStream.writeUTF(msg.nickName);
                dataOutputStream.writeInt(msg.variantOrdinal);
                dataOutputStream.writeUTF(msg.briefScore);
                dataOutputStream.writeInt(msg.helmetIndex);
                dataOutputStream.writeUTF(msg.appVersionTag);
                // Each colour channel is a 4-byte IEEE 754 float, written big-endian.
                dataOutputStream.writeFloat(msg.faceRed);
                dataOutputStream.writeFloat(msg.faceGreen);
                dataOutputStream.writeFloat(msg.faceBlue);
                dataOutputStream.writeInt(msg.officialLevel);
                dataOutputStream.writeUTF(msg.officialTitle);
                dataOutputStream.writeUTF(msg.openTalk);
                dataOutputStream.flush();
            }
            catch (Exception e) {
                Logger.logException(e);
            }
        }
    }
}
