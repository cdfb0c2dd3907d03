/*
 * Calls uploadBestScore while holding the scene's updateLock, shutting out other holders of that
 * lock meanwhile.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

final class SyncSaveTask implements Runnable {
   private GameScene gameScene;

   SyncSaveTask(GameScene gameScene) {
      this.gameScene = gameScene;
   }

   @Override
   public final void run() {
      synchronized(this.gameScene.updateLock) {
         this.gameScene.uploadBestScore();
      }
   }
}
