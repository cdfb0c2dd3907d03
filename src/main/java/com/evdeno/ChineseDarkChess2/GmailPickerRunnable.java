/*
 * Builds and shows a titled account list as a Runnable, so it can be posted to the UI thread that
 * AlertDialog needs. The picked row is handled by GmailPickerListener.
 */
package com.evdeno.ChineseDarkChess2;

import android.app.AlertDialog;

import com.evdeno.ChineseDarkChess2.MainGame.GameMode;

final class GmailPickerRunnable
implements Runnable
{
    /**
     * Left package-private so GmailPickerListener can reach the activity through this runnable.
     */
    ActivityChineseDarkChess2 activity;
    private final String[] gmailOptions;
    private final GameMode mode;

    GmailPickerRunnable(ActivityChineseDarkChess2 chess, String[] options, GameMode gameMode) {
        this.activity = chess;
        this.gmailOptions = options;
        this.mode = gameMode;
    }

    @Override
    public final void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity.activity);
        builder.setTitle(this.activity.getString(R.string.select_account));
        // The same array feeds both the list rows and the listener, so a clicked index maps to the
        // address that was shown.
        builder.setItems(this.gmailOptions, new GmailPickerListener(this, this.gmailOptions, this.mode));
        builder.show();
    }
}
