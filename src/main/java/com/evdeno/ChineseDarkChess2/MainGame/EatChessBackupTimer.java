/*
 * Timer callback holding one EatChessBlindMessage: when its TimerHandler fires, it logs the send
 * as a backup and passes that message to logic.sendEatChessBlind.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.AUtility.Logger;
import com.evdeno.ChineseDarkChess2.protocol.EatChessBlindMessage;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;

final class EatChessBackupTimer
implements ITimerCallback {
    /**
     * Fixed at construction, so every firing passes this same instance, and whatever its fields
     * hold at that moment is what gets sent.
     */
    private final EatChessBlindMessage message;
    private MainGameLogic logic;

    EatChessBackupTimer(MainGameLogic logic, EatChessBlindMessage message) {
        this.logic = logic;
        this.message = message;
    }

    @Override
    public final void onTimePassed(TimerHandler timerHandler) {
        // It sends only while logic.closing is still false, so nothing goes out once the logic
        // shuts down.
        if (!this.logic.closing) {
            Logger.logMessage("messageEatChessMessage_B IsBackupSend:true");
            this.logic.sendEatChessBlind(this.message);
        }
    }
}
