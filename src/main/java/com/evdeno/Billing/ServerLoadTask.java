package com.evdeno.Billing;

import com.evdeno.ChineseDarkChess2.MainGame;

/**
 * task for server loading;
 */
final class ServerLoadTask implements Runnable {
  private PurchaseManager activity;

  ServerLoadTask(final PurchaseManager activityIn) {
    this.activity = activityIn;
  }

  @Override
  public final void run() {
    this.activity.connected =
        this.activity.serverConnection.connect(MainGame.ServerConfig
            .getCurrentHost(), MainGame.ServerConfig.statusPort, 8000);
  }
}
