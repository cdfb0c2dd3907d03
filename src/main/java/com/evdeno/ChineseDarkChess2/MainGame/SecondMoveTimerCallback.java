/*
 * Timer step after the hand game when the player moves second. It hides the dialog and shows a
 * toast saying the player moves second. In one-player mode the AI's opening move is applied before
 * input is enabled. It then resets the timer and selection and closes the dialog.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;

final class SecondMoveTimerCallback implements ITimerCallback {
	private HandGameDialog game;

	SecondMoveTimerCallback(HandGameDialog g) {
		this.game=g;
	}

	public final void onTimePassed(TimerHandler pTimerHandler) {
		game.hideDialog();
		if (game.game.gameMode == GameMode.OnePlayer) {
			game.game.dialogs.showShortToast("你為後手");
		} else if (game.game.isOnline) {
			game.game.dialogs.showShortToast("你為後手,等待對手先下");
		}
		if (game.game.gameMode == GameMode.OnePlayer) {
			BoardController board = game.game.boardController;
			// The AI's chosen move is applied as a remote event, and the turn is updated before
			// input opens.
			board.applyRemoteEvent(board.ai.chooseMove(null));
			board.updateTurn();
			game.game.boardController.inputEnabled = true;
		}
		game.resetTimer();
		game.clearSelection();
		game.closeDialog();
	}
}
