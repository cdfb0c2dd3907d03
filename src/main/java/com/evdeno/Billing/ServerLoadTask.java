/*
 * Connects the PurchaseManager's serverConnection to the current host's status port and stores
 * whether it succeeded in connected, which the coin crediting in ConsumeFinishedListener checks.
 */
package com.evdeno.Billing;

import com.evdeno.ChineseDarkChess2.MainGame.ServerConfig;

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
        this.activity.serverConnection.connect(ServerConfig
            .getCurrentHost(), ServerConfig.statusPort, 8000);
  }
}
