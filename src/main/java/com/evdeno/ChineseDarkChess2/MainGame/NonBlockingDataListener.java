/*
 * Passes every received object straight to the logic's dispatch with false, with no abort check.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.util.callback.Callback;

/** 接收網路訊息 */
final class NonBlockingDataListener implements Callback
{
	private ServerMessageHandler owner;
    
    NonBlockingDataListener (ServerMessageHandler handler)
    {
    	owner = handler;
    }
    
	@Override
	public final void onResult(Object object)
	{
		owner.logic.dispatch(object, false);
	}
}
