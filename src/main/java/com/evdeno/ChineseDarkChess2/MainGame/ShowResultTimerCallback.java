/*
 * Shows the game result for the stored side when the timer fires; the result and side are fixed at
 * construction. In OnlinePK and OnePlayer modes it also puts the score summary into the user score
 * text and updates the record text for the same result. Other modes show the result only.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.AUtility.GameResult;
import com.evdeno.chess.Side;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;

final class ShowResultTimerCallback implements ITimerCallback {
   private GameScene gameScene;
   private final GameResult result;
   private final Side side;

   ShowResultTimerCallback(GameScene gameScene, GameResult result, Side side) {
      this.gameScene = gameScene;
      this.result = result;
      this.side = side;
   }

   @Override
   public final void onTimePassed(TimerHandler handler) {
      this.gameScene.showGameResult(this.result, this.side);
      if(this.gameScene.gameMode == GameMode.OnlinePK || this.gameScene.gameMode == GameMode.OnePlayer) {
         String summary = this.gameScene.getScoreSummary();
         this.gameScene.userScoreText.setText(summary);
         this.gameScene.updateRecordText(this.result);
      }

   }
}
