// Stand-in for the AndEngine GLES1 class FPSLogger.
package org.anddev.andengine.entity.util;

import org.anddev.andengine.engine.handler.IUpdateHandler;

/** Nothing is drawn, so there are no frames to count. */
public class FPSLogger implements IUpdateHandler {
	@Override
	public void onUpdate(final float pSecondsElapsed) {
	}
}
