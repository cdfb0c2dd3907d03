/*
 * Timer callback used by TimerScheduler.runAfter to run a task once, removing its timer handler
 * from the scene before running the task.
 */
package com.evdeno.AUtility.ui;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;

final class OneShotTimerCallback implements ITimerCallback {
	private TimerScheduler owner;
	private final Runnable task;

	OneShotTimerCallback(TimerScheduler owner, Runnable task) {
		this.owner = owner;
		this.task = task;
	}

	@Override
	public final void onTimePassed(final TimerHandler pTimerHandler) {
		// Unregistering first stops the handler from firing again, and removal happens even if the
		// task throws.
		owner.scene.unregisterUpdateHandler(pTimerHandler);
		if (task != null) {
			task.run();
		}
	}
}
