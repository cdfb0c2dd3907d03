/*
 * Timer callback that, each time its timer fires, has the board controller handle a turn change
 * unless the game is already over.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;

final class IdleTimerCallback
  implements ITimerCallback
{
  private ActivityMainGame game;

  IdleTimerCallback(ActivityMainGame paramActivityMainGame)
  {
    this.game = paramActivityMainGame;
  }

  public final void onTimePassed(TimerHandler paramTimerHandler)
  {
    if (!this.game.gameController.isGameOver)
      this.game.gameController.boardController.onTurnChanged();
  }
}
