package com.evdeno.AUtility.scene;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;

/**
 * The timer callback to add a second tick to the controller.
 */
final class SecondTickCallback implements ITimerCallback {
	private TimedSceneController owner;

	SecondTickCallback(TimedSceneController owner) {
		this.owner = owner;
	}

	@Override
	public final void onTimePassed(TimerHandler timerHandler) {
		// This guard lets a subclass stop second ticks by clearing startedSecond, without
		// unregistering the timer.
		if (this.owner.startedSecond == true) {
			this.owner.onSecondTick();
		}
	}
}
