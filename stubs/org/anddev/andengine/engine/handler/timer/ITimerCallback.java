// Stand-in for the AndEngine GLES1 interface ITimerCallback.
package org.anddev.andengine.engine.handler.timer;

public interface ITimerCallback {
	public void onTimePassed(final TimerHandler pTimerHandler);
}
