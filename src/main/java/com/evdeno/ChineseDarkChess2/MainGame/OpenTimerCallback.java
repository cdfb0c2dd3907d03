/*
 * Plays the Open sound effect when its timer fires and reads no other game state.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;

final class OpenTimerCallback implements ITimerCallback {
   private GameScene gameScene;

   OpenTimerCallback(GameScene gameScene) {
      this.gameScene = gameScene;
   }

   @Override
   public final void onTimePassed(TimerHandler handler) {
      this.gameScene.soundStore.playSound(SoundEffect.Open.name());
   }
}
