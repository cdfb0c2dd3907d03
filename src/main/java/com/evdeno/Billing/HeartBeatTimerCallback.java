/*
 * Timer callback that PurchaseManager schedules with an interval argument of 60. Each time it
 * fires while a server connection object exists and the manager is marked connected, it sends a
 * pair-list message whose _Command is HeartBeat through PurchaseManager.sendRequest.
 */
package com.evdeno.Billing;

import com.evdeno.util.StringEntry;
import com.evdeno.socket.message.PairListMessage;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;

final class HeartBeatTimerCallback implements ITimerCallback 
{
	private PurchaseManager manager;
	
	HeartBeatTimerCallback(PurchaseManager man) 
	{
		manager = man;
	}

	@Override
	public final void onTimePassed(TimerHandler handler) {
		 if(manager.serverConnection != null)
         {
			 if(manager.connected)
			 {
         	PairListMessage message = new PairListMessage();
             message.pairs.add(new StringEntry("_Command", "HeartBeat"));
             manager.sendRequest(manager.serverConnection, message);
			 }
         }
		
	}

}
