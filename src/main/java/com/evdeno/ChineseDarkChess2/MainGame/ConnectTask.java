package com.evdeno.ChineseDarkChess2.MainGame;

final class ConnectTask implements Runnable {
   private BoardController controller;

   ConnectTask(BoardController controller) {
      this.controller = controller;
   }

   @Override
   public final void run() {
      // Runs the blocking connect off the caller's thread and stores its result in statusConnected.
      this.controller.statusConnected = this.controller.connection.connect(ServerConfig.currentHost, ServerConfig.statusPort, 6500);
   }
}
