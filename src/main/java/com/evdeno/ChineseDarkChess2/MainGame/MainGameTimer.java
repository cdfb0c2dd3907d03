/*
 * Timer callback whose only work is to call activity.gameController.update each time the
 * TimerHandler fires, so the update rate follows the timer's interval.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;

final class MainGameTimer
implements ITimerCallback {
    private ActivityMainGame activity;

    MainGameTimer(ActivityMainGame activity) {
        this.activity = activity;
    }

    @Override
    public final void onTimePassed(TimerHandler timerHandler) {
        this.activity.gameController.update();
    }
}
