/*
 * Timer callback that sends a HeartBeat command through the handler's logic each time it fires.
 * When there is no host connection, the tick does nothing and the check repeats on the next tick.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.ChineseDarkChess2.protocol.ActionType;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;

/** 定時發訊息使用 HeartBeat 命令 */
final class HeartBeatCallback implements ITimerCallback
{
	private ServerMessageHandler owner;
    
    HeartBeatCallback (ServerMessageHandler handler)
    {
    	owner = handler;
    }
    
	@Override
	public final void onTimePassed(final TimerHandler pTimerHandler)
	{
		if (owner.logic.hostConnection != null)//已連接
		{
			owner.logic.sendCommand(ActionType.HeartBeat);
		}
	}
}
