package com.evdeno.ChineseDarkChess2.MainGame;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;

/**
 * Starts the pairing with the match server when the timer fires.
 */
final class PairRequestTimerCallback implements ITimerCallback {
	private MainGameLogic logic;

	PairRequestTimerCallback(MainGameLogic logic) {
		this.logic = logic;
	}

	@Override
	public final void onTimePassed(TimerHandler timerHandler) {
		this.logic.startPairing();
	}
}
