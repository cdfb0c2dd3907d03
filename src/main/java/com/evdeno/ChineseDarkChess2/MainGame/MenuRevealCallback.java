/*
 * Timer step that restarts a hand-game round. While the game has not started, it hides every drawn
 * hand, resets positions, shows the three choice buttons again and reopens choosing.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;

final class MenuRevealCallback implements ITimerCallback {
	private HandGameDialog game;

	MenuRevealCallback(HandGameDialog g) {
		game = g;
	}

	public final void onTimePassed(TimerHandler pTimerHandler) {
		if (!game.game.isGameStarted) {
			game.noneHand.setVisible(false);
			game.resetToyPositions();
			game.paperHand.setVisible(false);
			game.scissorHand.setVisible(false);
			game.stoneHand.setVisible(false);
			game.paperButton.setVisible(true);
			game.scissorButton.setVisible(true);
			game.stoneButton.setVisible(true);
			// PaperButton accepts a press only while canChoose is true.
			game.canChoose = true;
			game.handChosen = false;
			game.resetCount();
		}
	}
}
