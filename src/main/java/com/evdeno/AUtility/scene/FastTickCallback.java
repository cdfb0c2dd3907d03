package com.evdeno.AUtility.scene;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;

/**
 * The timer callback to add a tick to the controller.
 */
final class FastTickCallback implements ITimerCallback {
	private TimedSceneController owner;

	FastTickCallback(TimedSceneController owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onTimePassed(TimerHandler timerHandler) {
		// This guard lets a subclass stop ticks by clearing startedFast, without unregistering the
		// timer.
		if (this.owner.startedFast == true) {
			this.owner.onFastTick();
		}
	}
}
