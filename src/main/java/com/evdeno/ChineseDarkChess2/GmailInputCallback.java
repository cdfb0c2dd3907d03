/*
 * Handles the answer to a typed Gmail prompt. A valid address is stored in user.InputGmail, saved,
 * and used to connect online in the mode fixed at construction. An invalid one shows a long toast
 * with the entered text plus a hint and undoes the button tint.
 */
package com.evdeno.ChineseDarkChess2;

import com.evdeno.AUtility.ui.DialogHelper;
import com.evdeno.ChineseDarkChess2.MainGame.GameMode;
import com.evdeno.ChineseDarkChess2.protocol.Util;
import com.evdeno.util.callback.InputCallback;

final class GmailInputCallback
implements InputCallback
{
    private ActivityChineseDarkChess2 activity;
    private final GameMode mode;

    GmailInputCallback(ActivityChineseDarkChess2 chess, GameMode gameMode) {
        this.activity = chess;
        this.mode = gameMode;
    }

    @Override
    public final void onCancel() {
        // Cancelling only restores the menu sprite colours; nothing is saved and no connection
        // starts.
        this.activity.resetSpriteColors();
    }

    @Override
    public final void onInput(Object object) {
        String gmail = (String)object;
        // Only input that passes Util.isValidEmail is stored; the cast assumes the prompt delivers
        // a String.
        if (Util.isValidEmail(gmail)) {
            this.activity.user.InputGmail = gmail;
            this.activity.user.saveOneFieldToPreferences("InputGmail");
            this.activity.connectOnline(this.mode);
            return;
        }
        new DialogHelper(this.activity.activity).showLongToast(String.valueOf(gmail) + "\n" + this.activity.getString(R.string.hint_GmailInvalid));
        this.activity.resetSpriteColors();
    }
}
