/*
 * Finishes the game scene on confirm, with no score saving or network step before it.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.AUtility.ui.ActionCallback;

final class ExitListener implements ActionCallback {
   private GameScene gameScene;

   ExitListener(GameScene gameScene) {
      this.gameScene = gameScene;
   }

   @Override
   public final void onConfirm() {
      this.gameScene.finish();
   }
}
