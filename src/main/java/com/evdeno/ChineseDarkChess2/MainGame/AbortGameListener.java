/*
 * Ends the game as a loss when the player answers yes to a confirm dialog; a no answer does
 * nothing. It marks the scene over, blocks board input, stops and resets the clock, stores a Lose
 * in the scores and game record, and sends AbortGame to the other side. It then closes the
 * messenger and finishes the scene.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.AUtility.GameResult;
import com.evdeno.AUtility.Logger;
import com.evdeno.AUtility.ui.YesNoCallback;
import com.evdeno.ChineseDarkChess2.protocol.ActionType;
import com.evdeno.ChineseDarkChess2.protocol.Util;

final class AbortGameListener implements YesNoCallback {
   private GameScene gameScene;

   AbortGameListener(GameScene gameScene) {
      this.gameScene = gameScene;
   }

   @Override
   public final void onNegative() {
   }

   @Override
   public final void onPositive() {
      this.gameScene.isGameOver = true;
      this.gameScene.boardController.inputEnabled = false;
      this.gameScene.clockController.stopTimer();
      this.gameScene.clockController.reset();
      this.gameScene.soundStore.playSound(SoundEffect.End.name());
      this.gameScene.dialogs.showShortToast("中途離開,你輸了");
      this.gameScene.scorePrefs.IsOnlinePK_GameStart = false;
      this.gameScene.scorePrefs.IsOnlineDefence_GameStart = false;
      this.gameScene.scorePrefs.IsOnlineChallenge_GameStart = false;
      this.gameScene.scorePrefs.saveScore(this.gameScene.gameMode, this.gameScene.gameVariant, GameResult.Lose, this.gameScene.gameOptionsPrefs.getComLevel());
      this.gameScene.saveGameRecord(GameResult.Lose);
      this.gameScene.boardController.messenger.sendCommand(ActionType.AbortGame);
      // Waits half a second after sending AbortGame and before the messenger is shut down below.
      Util.sleep(500L);
      // Only OnlinePK refreshes official data. An exception there is logged and does not stop the
      // shutdown or the finish.
      if(this.gameScene.gameMode == GameMode.OnlinePK) {
         try {
            this.gameScene.refreshOfficialData();
         } catch (Exception e) {
            Logger.logException(e);
         }
      }

      this.gameScene.boardController.messenger.shutdown();
      this.gameScene.finish();
   }
}
