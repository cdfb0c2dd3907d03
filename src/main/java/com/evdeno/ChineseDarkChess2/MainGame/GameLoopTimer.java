package com.evdeno.ChineseDarkChess2.MainGame;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;

final class GameLoopTimer
implements ITimerCallback {
    private MainGameLogic logic;

    GameLoopTimer(MainGameLogic logic) {
        this.logic = logic;
    }

    @Override
    public final void onTimePassed(TimerHandler timerHandler) {
        BoardController boardController = this.logic.scene.boardController;
        // Each tick does exactly one thing: uploadPending when statusConnected is set, otherwise the
        // messenger's resendPending.
        if (boardController.statusConnected) {
            boardController.uploadPending();
        } else {
            boardController.messenger.resendPending();
        }
    }
}
