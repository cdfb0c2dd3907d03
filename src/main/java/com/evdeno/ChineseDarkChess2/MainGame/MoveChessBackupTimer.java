/*
 * Timer callback holding one MoveChessBlindMessage: when its TimerHandler fires, it logs the send
 * as a backup and passes that message to logic.sendMoveChessBlind.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.AUtility.Logger;
import com.evdeno.ChineseDarkChess2.protocol.MoveChessBlindMessage;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;

final class MoveChessBackupTimer
implements ITimerCallback {
    /**
     * Fixed at construction, so every firing passes this same instance, and whatever its fields
     * hold at that moment is what gets sent.
     */
    private final MoveChessBlindMessage message;
    private MainGameLogic logic;

    MoveChessBackupTimer(MainGameLogic logic, MoveChessBlindMessage message) {
        this.logic = logic;
        this.message = message;
    }

    @Override
    public final void onTimePassed(TimerHandler timerHandler) {
        // It sends only while logic.closing is still false, so nothing goes out once the logic
        // shuts down.
        if (!this.logic.closing) {
            Logger.logMessage("MessageMoveChess_B IsBackupSend:true");
            this.logic.sendMoveChessBlind(this.message);
        }
    }
}
