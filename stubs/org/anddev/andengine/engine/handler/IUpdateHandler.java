// Stand-in for the AndEngine GLES1 interface IUpdateHandler.
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
	/** Called once per engine tick with the seconds since the last tick. */
	public void onUpdate(final float pSecondsElapsed);
}
