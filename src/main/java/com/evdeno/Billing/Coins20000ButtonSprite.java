/*
 * Buy button for the 20000-coin pack. On a touch-down it checks PurchaseManager's root-detection
 * flag and then account readiness, and if either fails it shows an error toast and stops.
 * Otherwise it opens a confirmation dialog, and a positive answer there, handled by
 * Coins20000ConfirmListener, starts the purchase.
 */
package com.evdeno.Billing;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

final class Coins20000ButtonSprite extends AnimatedSprite 
{
	/**
	 * Package-private so that Coins20000ConfirmListener can reach the billing objects through
	 * owner.manager.
	 */
	PurchaseManager manager;
	
	Coins20000ButtonSprite(PurchaseManager man, float pX, float pY,
			TiledTextureRegion pAnimatedSpriteTextureRegion)
	{
		// The position is fixed at (433, 240), the same coordinates PurchaseManager passes in.
		super(433F, 240F, pAnimatedSpriteTextureRegion);
		manager = man;
	}
	
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	{
	        if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
	        {
	        	if(manager.hasBillingError)
	     		   {
	     			   manager.messageDialog.showLongToast("Error:F0479");
	     			   return true;
	     		   }
	     		   
	     		   if(! manager.isAccountReady())
	                {
	                	manager.messageDialog.showLongToast("Error:GID UnKnow");
	                    return true;
	                }
	     		   
	        	// Coins are consumable, so unlike the one-time items there is no already-owned
	        	// check; every valid tap opens this dialog.
	        	manager.messageDialog.showCustomDialog("連線古錢購買須知", "連線古錢為消耗型虛寶,只供一個遊戲帳號使用."+
	                        "購買後立即補充,網路斷訊或沒有補充成功,請Email訂單編號到"+
	                        "support@shop.example,我們會盡速處理人工補古錢或退款，謝謝",
	                         "了解", "取消", new Coins20000ConfirmListener(this));
	        }
	    return true;
	}
}
