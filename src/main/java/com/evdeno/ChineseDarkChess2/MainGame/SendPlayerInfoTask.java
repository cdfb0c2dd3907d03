package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.AUtility.Logger;
import com.evdeno.ChineseDarkChess2.protocol.MyInfoMessage;

import java.io.DataOutputStream;

/**
 * Field order on the wire: nickName, rank, accountId, level, avatar, win, draw and lose rates as
 * floats, totalGames, region, signature. The reader must consume them in exactly this sequence.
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
                // Every string here goes through writeUTF, so each is limited to 65535 encoded
                // bytes and must be non-null.
                dataOutputStream.writeUTF(msg.nickName);
                dataOutputStream.writeInt(msg.rank);
                dataOutputStream.writeUTF(msg.accountId);
                dataOutputStream.writeInt(msg.level);
                dataOutputStream.writeUTF(msg.avatar);
                dataOutputStream.writeFloat(msg.winRate);
                dataOutputStream.writeFloat(msg.drawRate);
                dataOutputStream.writeFloat(msg.loseRate);
                dataOutputStream.writeInt(msg.totalGames);
                dataOutputStream.writeUTF(msg.region);
                dataOutputStream.writeUTF(msg.signature);
                dataOutputStream.flush();
            }
            catch (Exception e) {
                Logger.logException(e);
            }
        }
    }
}
