/*
 * Timer callback that asks the logic to send an ActionType.HeartBeat command each time it fires,
 * but only while logic.hostConnection is set; with no host connection, a firing does nothing.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.ChineseDarkChess2.protocol.ActionType;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;

final class HeartBeatTimer
implements ITimerCallback {
    private MainGameLogic logic;

    HeartBeatTimer(MainGameLogic logic) {
        this.logic = logic;
    }

    @Override
    public final void onTimePassed(TimerHandler timerHandler) {
        if (this.logic.hostConnection != null) {
            this.logic.sendCommand(ActionType.HeartBeat);
        }
    }
}
