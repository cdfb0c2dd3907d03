/*
 * Click handler for the account list built by GmailPickerRunnable. The chosen address goes into
 * user.Gmail, is saved, and the online connection starts in the stored mode.
 */
package com.evdeno.ChineseDarkChess2;

import android.content.DialogInterface;

import com.evdeno.ChineseDarkChess2.MainGame.GameMode;

final class GmailPickerListener
implements DialogInterface.OnClickListener
{
    private GmailPickerRunnable picker;
    private final String[] options;
    private final GameMode mode;

    GmailPickerListener(GmailPickerRunnable pickerRunnable, String[] gmailOptions, GameMode gameMode) {
        this.picker = pickerRunnable;
        this.options = gmailOptions;
        this.mode = gameMode;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // which is the index of the tapped row, so options must be the same array that was given
        // to setItems.
        String gmail = this.options[which];
        // This path sets Gmail, while the typed-address path in GmailInputCallback sets
        // InputGmail.
        this.picker.activity.user.Gmail = gmail;
        this.picker.activity.user.saveOneFieldToPreferences("Gmail");
        this.picker.activity.connectOnline(this.mode);
    }
}
