/*
 * Passes the opponent's version name to ignoreText. In an online game against an opponent at
 * version 203 or higher, it also builds a pair combo holding this player's PrivateID under PID. It
 * sends that combo asynchronously through SendPairComboTask. Offline games and older opponents get
 * nothing sent.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.ChineseDarkChess2.protocol.PairComboMessage;
import com.evdeno.logging.AsyncExecutor;

final class VersionCheckTask implements Runnable {
   private GameScene gameScene;

   VersionCheckTask(GameScene gameScene) {
      this.gameScene = gameScene;
   }

   @Override
   public final void run() {
      this.gameScene.ignoreText("Op AVersion:v" + this.gameScene.opponentVersion.getVersionName());
      if(this.gameScene.isOnline && this.gameScene.opponentVersion.getVersion() >= 203) {
         MainGameLogic connector = this.gameScene.boardController.messenger;
         PairComboMessage message = new PairComboMessage();
         message.combos.putInt("PID", connector.scene.userPrefs.PrivateID);
         AsyncExecutor.execute(new SendPairComboTask(connector, message));
      }

   }
}
