/*
 * Buy button for the helmet item. On a touch-down it runs the same root-flag and account checks as
 * the other buttons. It then refuses with a short already-purchased toast if IsBPH or IsBBH is
 * set, and otherwise launches the b_helmet purchase directly, with no confirmation dialog.
 */
package com.evdeno.Billing;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

final class HelmetButtonSprite extends AnimatedSprite 
{
	private PurchaseManager manager;
	
	HelmetButtonSprite(PurchaseManager man, float pX, float pY,
			TiledTextureRegion pAnimatedSpriteTextureRegion)
	{
		super(562F, 137F, pAnimatedSpriteTextureRegion);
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
     		   
	        	// These are the same two flags that updateButtonTiles uses to switch this button
	        	// to tile 1, so the owned look and the refusal stay in step.
	        	if((manager.ebPreferences.IsBPH) ||
      	    		   manager.ebPreferences.IsBBH)
      	       {
      	    	   manager.messageDialog.showShortToast("該項目已購買");
      	    	   return true;
      	       }
        	   
	        	// The shared purchaseListener receives the result, so this button itself does
	        	// nothing after the flow starts.
	        	manager.billingHelper.launchPurchaseFlow(manager.activity, ProductId.b_helmet.name(), 10001,
       				   manager.purchaseListener, "");
	    	return true;	
	       
	        }
	    return true;
	}
}
