/*
 * Advances the turn through the controller's onTurnChanged when the timer fires, but only while
 * the game is not over. A tick that comes after the game ends changes nothing.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;

final class GameTimerCallback implements ITimerCallback {
   private BoardController controller;

   GameTimerCallback(BoardController controller) {
      this.controller = controller;
   }

   @Override
   public final void onTimePassed(TimerHandler handler) {
      if(this.controller.game.isGameOver == false) {
         this.controller.onTurnChanged();
      }

   }
}
