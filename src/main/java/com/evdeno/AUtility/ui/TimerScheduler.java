package com.evdeno.AUtility.ui;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;

/**
 * Timers run from the scene's update handlers. Times are given in seconds.
 */
public final class TimerScheduler {
	TimerHandler handler;
	Scene scene;

	public TimerScheduler(Scene scene) {
		this.scene = scene;
	}

	/**
	 * Runs a task once after the given delay.
	 * 
	 * @param time
	 *            in second to delay
	 * @param task
	 *            task to run, may be null
	 */
	public final void runAfter(final float time, final Runnable task) {
		// Each call registers its own handler. The field keeps only the latest one.
		handler = new TimerHandler(time, false, new OneShotTimerCallback(this,
				task));
		scene.registerUpdateHandler(handler);
	}

	public final void schedule(final float time,
			final ITimerCallback timerCallback) {
		scheduleTimer(time, false, timerCallback);
	}

	public final void scheduleTimer(final float time,
			final boolean trigerOnBegin, final ITimerCallback timerCallback) {
		// trigerOnBegin is passed as TimerHandler's auto-reset flag: true fires every time
		// seconds, false fires once. These handlers are not unregistered here.
		final TimerHandler timerHandler = new TimerHandler(time, trigerOnBegin,
				timerCallback);
		scene.registerUpdateHandler(timerHandler);
	}
}
