/*
 * Polls the scene's clock every 500 ms while the countdown runs, ends the dialog at zero and
 * labels whose turn it is.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

final class CountdownTick implements Runnable {
	
	CountdownTick(CountdownDialog owner) {
		this.dialog = owner;
	}
	
	@Override
	public final void run() {
		this.dialog.remainingSeconds = this.dialog.activity.clockController.getSeconds();
		// At zero or below the tick does not repost, so the polling stops.
		if (this.dialog.remainingSeconds <= 0) {
			this.dialog.onTimeout();
		}
		else {
			this.dialog.handler.postDelayed(this, 500l);
		}
		if (this.dialog.activity.clockController.isMyTurn()) {
			this.dialog.label.setText("我方倒數:" + this.dialog.remainingSeconds);
		}
		else {
			this.dialog.label.setText("對方回合");
		}
	}
	
	private CountdownDialog dialog;
}
