/*
 * Timer callback that ends the talk toggle's cooldown: it sets talkToggleReady again and restores
 * full alpha on the button that TalkModeButton dimmed.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;

final class TalkCooldownCallback implements ITimerCallback {
    private TalkModeButton button;
    TalkCooldownCallback(final TalkModeButton button) {
        this.button = button;
    }

    public final void onTimePassed(final TimerHandler pTimerHandler) {
        button.scene.talkToggleReady = true;
        button.scene.talkToggleButton.setAlpha(1.0f);
    }
}
