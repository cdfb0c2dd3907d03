/*
 * Ends the cooldown that FaceModeButton starts: when the timer fires it sets faceToggleReady back
 * to true and restores faceToggleButton to full opacity, so the next toggle press is accepted.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;

final class FaceCooldownTimer
implements ITimerCallback {
    private FaceModeButton button;

    FaceCooldownTimer(FaceModeButton button) {
        this.button = button;
    }

    @Override
    public final void onTimePassed(TimerHandler timerHandler) {
        this.button.controller.faceToggleReady = true;
        this.button.controller.faceToggleButton.setAlpha(1.0f);
    }
}
