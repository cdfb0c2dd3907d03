package com.evdeno.ChineseDarkChess2.MainGame;

final class DelayedActionTask implements Runnable {
   private GameScene gameScene;

   DelayedActionTask(GameScene gameScene) {
      this.gameScene = gameScene;
   }

   @Override
   public final void run() {
      // Wraps gameHost.onAccept so it can be run later as a Runnable.
      this.gameScene.gameHost.onAccept();
   }
}
