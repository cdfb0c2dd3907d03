/*
 * Timer callback that sends a HeartBeat command through logic.netClient each time it fires, but
 * only when netClient and its transport are both non-null; with no transport, a firing does
 * nothing.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.net.packet.CommandType;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;

final class HeartBeatCheckTimer
implements ITimerCallback {
    private MainGameLogic logic;

    HeartBeatCheckTimer(MainGameLogic logic) {
        this.logic = logic;
    }

    @Override
    public final void onTimePassed(TimerHandler timerHandler) {
        if (this.logic.netClient != null && this.logic.netClient.getTransport() != null) {
            this.logic.netClient.sendCommand(CommandType.HeartBeat);
        }
    }
}
