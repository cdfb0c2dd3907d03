package com.evdeno.AUtility.scene;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;

/**
 * The timer callback to increase the angle for the sprite.
 */
final class RotationTickCallback implements ITimerCallback {
	private RotatingSprite owner;

	RotationTickCallback(RotatingSprite owner) {
		this.owner = owner;
	}

	/**
	 * Ticks or sends time to the sprite.
	 * 
	 * @param pTimerHandler
	 *            the timer that fires the event
	 */
	@Override
	public final void onTimePassed(TimerHandler pTimerHandler) {
		this.owner.angle += this.owner.step;

		// Keeps the angle within 0 to 360; with a step of 30 it cycles 0, 30, ..., 330. A single
		// subtraction is enough only while step is below 360.
		if (this.owner.angle >= 360) {
			this.owner.angle -= 360;
		}

		this.owner.sprite.setRotation(this.owner.angle);
	}
}
