/*
 * Passes each received object to the logic's dispatch with true and drops it once the scene is
 * aborted; with no scene yet, it still dispatches.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.util.callback.Callback;

/** 等待其他讀取程式送來的資料 使用棋子移動聽衆... */
final class ForwardingDataListener implements Callback
{
	private ServerMessageHandler owner;
    
    ForwardingDataListener (ServerMessageHandler handler)
    {
    	owner = handler;
    }
    
	@Override
	public final void onResult(Object object)
	{
		if (owner.logic.scene == null || !owner.logic.scene.isAborted)
		{
			// 在清單中其他有人聽 那通知..
			owner.logic.dispatch(object, true);
		}
	}
}
