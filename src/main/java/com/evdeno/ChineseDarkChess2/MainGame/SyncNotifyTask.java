/*
 * Calls uploadScore while holding the scene's scoreLock, so it never overlaps other code holding
 * that lock.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

final class SyncNotifyTask implements Runnable {
   private GameScene gameScene;

   SyncNotifyTask(GameScene gameScene) {
      this.gameScene = gameScene;
   }

   @Override
   public final void run() {
      synchronized(this.gameScene.scoreLock) {
         this.gameScene.uploadScore();
      }
   }
}
