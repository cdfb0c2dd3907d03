/*
 * Shows a text-entry dialog with a countdown label and delivers one Reply through a Callback.
 * showCountdown opens the dialog and schedules CountdownTick, which polls every 500 ms and either
 * reposts itself or calls onTimeout. The confirm button, the empty-reply button and the timeout
 * each stop the tick, dismiss the dialog and pass a Reply to the stored callback.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import android.app.Dialog;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import com.evdeno.ChineseDarkChess2.R;
import com.evdeno.util.callback.Callback;

public final class CountdownDialog {

	public CountdownDialog(final GameScene scene) {
		this.activity = scene;
		// new Handler() binds to the Looper of the constructing thread, so the dialog must be
		// built on the UI thread, and the ticks then run there too.
		this.handler = new Handler();
		this.dialog = new Dialog(scene.activity);
		this.dialog.setContentView(R.layout.confirm_dialog);
		this.dialog.setTitle("輸入訊息");
		this.label = (TextView) this.dialog.findViewById(R.id.confirmTextView);
		this.label.setText("");
		this.dialog.findViewById(2131361819);
		this.editText = (EditText) this.dialog.findViewById(R.id.confirmEditText);
		this.editText.setSingleLine(true);
		((Button) this.dialog.findViewById(R.id.confirmButton)).setOnClickListener(new ConfirmClickListener(this));
		((Button) this.dialog.findViewById(R.id.confirmEmptyButton)).setOnClickListener(new EmptyReplyClickListener(this));
	}
	
	public final void showCountdown(final boolean useSpecialLabel, final int countdownSeconds,
	         final Callback callback) {
		this.label.setText("");
		// This is only a starting value, because the first tick replaces it with the seconds read
		// from the scene's clock controller.
		this.remainingSeconds = countdownSeconds;
		this.callback = callback;
		this.dialog.show();
		this.handler.postDelayed(this.tickTask, 500l);
	}

	final void sendEmptyReply() {
		// The tick is removed before replying so that a later tick cannot reach onTimeout and call
		// the callback a second time.
		this.handler.removeCallbacks(this.tickTask);
		this.dialog.dismiss();
		if (this.callback != null) {
			final Reply reply = new Reply(this);
			reply.text = "";
			this.callback.onResult(reply);
		}
	}

	/**
	 * If callback is null, the dialog still closes, but no reply goes anywhere.
	 */
	final void sendTypedReply() {
		this.handler.removeCallbacks(this.tickTask);
		this.dialog.dismiss();
		if (this.callback != null) {
			final Reply reply = new Reply(this);
			reply.text = this.editText.getText().toString();
			// The field is cleared after reading so that the next showing starts empty.
			this.editText.setText("");
			this.callback.onResult(reply);
		}
	}
	
	final void onTimeout() {
		// On timeout, whatever has been typed so far is sent as if it had been confirmed.
		this.sendTypedReply();
	}
	
	GameScene activity;
	private final Runnable tickTask = new CountdownTick(this);
	final Handler handler;
	private EditText editText;
	private Dialog dialog;
	int remainingSeconds = 25;
	private Callback callback;
	TextView label;
}
