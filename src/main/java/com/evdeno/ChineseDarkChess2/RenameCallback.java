/*
 * Handles the answer to a name prompt that must come before a game in the stored mode. A trimmed,
 * non-empty name becomes user.UserName, IsRename and IsNeedUploadUserName are set, the user record
 * is saved and startGame runs. A blank name shows a toast and resets the sprites. Cancelling keeps
 * the old name, sets both flags and does not start the game.
 */
package com.evdeno.ChineseDarkChess2;

import com.evdeno.AUtility.ui.DialogHelper;
import com.evdeno.ChineseDarkChess2.MainGame.GameMode;
import com.evdeno.ChineseDarkChess2.protocol.Util;
import com.evdeno.util.callback.InputCallback;

final class RenameCallback
implements InputCallback
{
    private ActivityChineseDarkChess2 activity;
    private final GameMode mode;
    private final DialogHelper dialog;

    RenameCallback(ActivityChineseDarkChess2 chess, DialogHelper dialogHelper, GameMode gameMode) {
        this.activity = chess;
        this.dialog = dialogHelper;
        this.mode = gameMode;
    }

    @Override
    public final void onCancel() {
        // Keeping the current name still counts as renamed
        this.activity.user.IsRename = true;
        this.activity.user.IsNeedUploadUserName = true;
        this.activity.user.saveToPreferences();
        this.activity.resetSpriteColors();
    }

    @Override
    public final void onInput(Object object) {
        // Trimming first means input made only of spaces reaches isEmpty as an empty string.
        String name = ((String)object).trim();
        if (Util.isEmpty(name)) {
            this.dialog.showLongToast("\u540d\u7a31\u4e0d\u53ef\u7a7a\u767d!");
            this.activity.resetSpriteColors();
            return;
        }
        this.activity.user.UserName = name;
        // The flags are set before the save so they are stored together with the new name;
        // startGame runs only after the save.
        this.activity.user.IsRename = true;
        this.activity.user.IsNeedUploadUserName = true;
        this.activity.user.saveToPreferences();
        this.activity.startGame(this.mode);
    }
}
