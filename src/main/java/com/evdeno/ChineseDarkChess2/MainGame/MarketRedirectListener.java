/*
 * Yes/no handler that always finishes the scene. A yes answer also opens this app's store page
 * with an ACTION_VIEW intent on the scene's activity, and a no answer only finishes.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import android.content.Intent;
import android.net.Uri;

import com.evdeno.AUtility.ui.YesNoCallback;

/** 結束遊戲，選擇是則導向商店頁面 */
final class MarketRedirectListener implements YesNoCallback
{
	private ServerMessageHandler owner;
    
    MarketRedirectListener (ServerMessageHandler handler)
    {
    	owner = handler;
    }
    
    @Override
    public final void onPositive()
    {
        owner.logic.scene.finish();
        owner.logic.scene.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.evdeno.ChineseDarkChess2")));
    }

    @Override
    public final void onNegative()
    {
        owner.logic.scene.finish();
    }
}
