package com.evdeno.AUtility.scene;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;

/**
 * The timer callback for the slow tick of the controller.
 */
final class SlowTickCallback implements ITimerCallback {
	@SuppressWarnings("unused")
	private TimedSceneController owner;

	SlowTickCallback(TimedSceneController owner) {
		this.owner = owner;
	}

	/**
	 * Intentionally empty, so this timer has no effect on the controller even if registered.
	 */
	@Override
	public final void onTimePassed(TimerHandler timerHandler) {
		// The slow tick has no work to do.
	}
}
