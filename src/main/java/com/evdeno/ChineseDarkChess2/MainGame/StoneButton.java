/*
 * Stone choice button of the hand dialog. An accepted press needs owner.canChoose; it then locks
 * choices, sets handChosen, resets the timer in one-player mode, and hands Stone to pickHand.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class StoneButton extends Sprite{


	private HandGameDialog owner;
	  
	StoneButton(HandGameDialog pghd, float pX, float pY, TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
	    owner = pghd;
	}

	@Override
    public final boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
    	if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
  	   {
          if (owner.canChoose)
          {
        	  // Locking comes first, so a second tap before the round settles falls through to the
        	  // final return.
        	  owner.canChoose=false;
        	  owner.handChosen=true;
              if(owner.game.gameMode==GameMode.OnePlayer)
               {
            	   owner.resetTimer();
               }   
                  owner.pickHand(Gesture.Stone);
              
          }
  	   }
        return true;
    }
}
