/*
 * Runs checkForceCloseSaveLose on the score preferences loaded for the scene's activity when the
 * player confirms, and only after that check finishes the game scene.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.AUtility.ui.ActionCallback;
import com.evdeno.ChineseDarkChess2.Store.PreferencesNewScore;

final class CloseSaveListener implements ActionCallback {
   private GameScene gameScene;

   CloseSaveListener(GameScene gameScene) {
      this.gameScene = gameScene;
   }

   @Override
   public final void onConfirm() {
      PreferencesNewScore.getLoadInstance(this.gameScene.activity).checkForceCloseSaveLose();
      this.gameScene.finish();
   }
}
