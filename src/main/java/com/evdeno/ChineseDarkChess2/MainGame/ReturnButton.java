/*
 * Return control on the game scene. A press asks the GameScene it holds to quit through
 * requestQuit.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class ReturnButton extends Sprite {
   private GameScene gameScene;

   ReturnButton(GameScene gameScene, float x, float y, TextureRegion region) {
      // The sprite is always placed at (1, 1), near the top-left corner of the scene.
      super(1.0F, 1.0F, region);
      this.gameScene = gameScene;
   }

   @Override
   public final boolean onAreaTouched(TouchEvent event, float touchX, float touchY) {
      // Only ACTION_DOWN counts, so quit fires once per press. Returning true consumes every
      // touch.
      if(event.getAction() == TouchEvent.ACTION_DOWN) {
         // Quitting is left entirely to GameScene, and this button keeps no state of its own.
         this.gameScene.requestQuit();
      }

      return true;
   }
}
