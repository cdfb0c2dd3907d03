/*
 * Timer step after the hand game when the player moves first. It hides the dialog, shows "you move
 * first", enables board input, resets the timer and selection, and then closes the dialog.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;

final class FirstMoveTimerCallback implements ITimerCallback {
	private HandGameDialog game;

	FirstMoveTimerCallback(HandGameDialog g) {
		this.game = g;
	}

	public final void onTimePassed(TimerHandler pTimerHandler) {
		game.hideDialog();
		game.game.dialogs.showShortToast("你為先手");
		game.game.boardController.inputEnabled = true;
		game.resetTimer();
		game.clearSelection();
		game.closeDialog();
	}
}
