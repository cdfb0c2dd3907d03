/*
 * Runnable that serializes a PairComboMessage's key/value combos, grouped by value type, under the
 * hostConnection lock. The frame starts with the type ordinal int and four one-byte counts, for
 * the int, long, float and string groups in that order. Each group's entries follow in that same
 * order, each entry written as a writeUTF key and then its typed value. Example: two int entries
 * and one string entry give the counts 2, 0, 0, 1, then two key-int pairs, then one key-string
 * pair.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.AUtility.Logger;
import com.evdeno.ChineseDarkChess2.protocol.PairComboMessage;
import com.evdeno.ChineseDarkChess2.protocol.Util;
import com.evdeno.util.KeyValue;
import com.evdeno.util.ObjectList;

import java.io.DataOutputStream;

final class SendPairComboTask
implements Runnable {
    private final PairComboMessage message;
    private MainGameLogic logic;

    SendPairComboTask(MainGameLogic logic, PairComboMessage message) {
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
                PairComboMessage msg = this.message;
                // The four lists are fetched once, and the same list objects supply both the
                // counts and the loops, so the counts match the entries written.
                ObjectList intValues = msg.combos.getIntValues();
                ObjectList longValues = msg.combos.getLongValues();
                ObjectList floatValues = msg.combos.getFloatValues();
                ObjectList stringValues = msg.combos.getStringValues();
                dataOutputStream.writeInt(msg.type.ordinal());
                // Each count is cut to its low 8 bits by writeByte, so a group needs fewer than
                // 256 entries for its count to match the entries that follow.
                dataOutputStream.writeByte(intValues.size());
                dataOutputStream.writeByte(longValues.size());
                dataOutputStream.writeByte(floatValues.size());
                dataOutputStream.writeByte(stringValues.size());
                for (int i = 0; i < intValues.size(); ++i) {
                    KeyValue entry = (KeyValue) intValues.get(i);
                    dataOutputStream.writeUTF(entry.key);
                    // Each value goes through the Util conversion for its group, with a default
                    // argument of the matching type. The reader must decode it with the same
                    // width: 4 bytes for int and float, 8 for long.
                    dataOutputStream.writeInt(Util.toInt(entry.value, 0));
                }
                for (int i = 0; i < longValues.size(); ++i) {
                    KeyValue entry = (KeyValue) longValues.get(i);
                    dataOutputStream.writeUTF(entry.key);
                    dataOutputStream.writeLong(Util.toLong(entry.value, 0L));
                }
                for (int i = 0; i < floatValues.size(); ++i) {
                    KeyValue entry = (KeyValue) floatValues.get(i);
                    dataOutputStream.writeUTF(entry.key);
                    dataOutputStream.writeFloat(Util.toFloat(entry.value, 0.0f));
                }
                for (int i = 0; i < stringValues.size(); ++i) {
                    KeyValue entry = (KeyValue) stringValues.get(i);
                    dataOutputStream.writeUTF(entry.key);
                    // Keys and string values both use writeUTF, so a null or one encoding past
                    // 65535 bytes throws. The catch logs it and leaves the frame cut short.
                    dataOutputStream.writeUTF(Util.toText(entry.value, ""));
                }
                dataOutputStream.flush();
            }
            catch (Exception e) {
                Logger.logException(e);
            }
        }
    }
}
