/*
 * Runnable that encodes a ChessContextMessage's three int arrays and writes them to the host
 * connection under the hostConnection lock. The header is the type ordinal, teamSize and
 * randomSeed as ints. After it come every rankDeck, boardState and faceDeck value, in that order,
 * each as a 4-byte int.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.AUtility.Logger;
import com.evdeno.ChineseDarkChess2.protocol.ChessContextMessage;

import java.io.DataOutputStream;

final class SendBoardArrayTask
implements Runnable {
    private final ChessContextMessage message;
    private MainGameLogic logic;

    SendBoardArrayTask(MainGameLogic logic, ChessContextMessage message) {
        this.logic = logic;
        this.message = message;
    }

    @Override
    public final void run() {
        // hostConnection must be non-null when this runs, because synchronizing on null throws
        // before anything is encoded or written.
        synchronized (this.logic.hostConnection) {
            DataOutputStream dataOutputStream = null;
            try {
                dataOutputStream = this.logic.hostConnection.getDataOutputStream();
            }
            catch (Exception e) {
                Logger.logException(e);
            }
            try {
                ChessContextMessage msg = this.message;
                // Encode every value in place as value * teamSize + randomSeed before sending
                for (int i = 0; i < msg.rankDeck.length; ++i) {
                    // Example: a value of 3 with teamSize 2 and randomSeed 5 becomes 3 * 2 + 5 =
                    // 11. The arrays are overwritten in place, so after this runs the message
                    // holds encoded values, and running it again on the same message encodes them
                    // a second time. Large products wrap as int overflow.
                    msg.rankDeck[i] = msg.rankDeck[i] * msg.teamSize + msg.randomSeed;
                }
                for (int i = 0; i < msg.boardState.length; ++i) {
                    msg.boardState[i] = msg.boardState[i] * msg.teamSize + msg.randomSeed;
                }
                for (int i = 0; i < msg.faceDeck.length; ++i) {
                    msg.faceDeck[i] = msg.faceDeck[i] * msg.teamSize + msg.randomSeed;
                }
                dataOutputStream.writeInt(msg.type.ordinal());
                dataOutputStream.writeInt(msg.teamSize);
                dataOutputStream.writeInt(msg.randomSeed);
                // No array lengths are written, so the receiver must already know how many ints
                // each array holds.
                for (int i = 0; i < msg.rankDeck.length; ++i) {
                    dataOutputStream.writeInt(msg.rankDeck[i]);
                }
                for (int i = 0; i < msg.boardState.length; ++i) {
                    dataOutputStream.writeInt(msg.boardState[i]);
                }
                for (int i = 0; i < msg.faceDeck.length; ++i) {
                    dataOutputStream.writeInt(msg.faceDeck[i]);
                }
                dataOutputStream.flush();
            }
            catch (Exception e) {
                Logger.logException(e);
            }
        }
    }
}
