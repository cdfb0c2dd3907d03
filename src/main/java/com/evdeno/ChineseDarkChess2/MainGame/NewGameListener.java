package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.AUtility.ui.YesNoCallback;

final class NewGameListener implements YesNoCallback {
   private GameScene gameScene;

   NewGameListener(GameScene gameScene) {
      this.gameScene = gameScene;
   }

   @Override
   public final void onNegative() {
   }

   @Override
   public final void onPositive() {
      this.gameScene.resetBoard();
      this.gameScene.dialogs.showShortToast("開新局完成");
      // The board is reset first, then the file panel folds up.
      this.gameScene.filePanel.collapse();
   }
}
