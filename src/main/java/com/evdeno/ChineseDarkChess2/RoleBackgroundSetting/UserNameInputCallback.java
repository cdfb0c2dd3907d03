/*
 * Handles the rename dialog's result: the trimmed name is rejected with a toast when empty,
 * otherwise shown in the scene's name label, stored with the rename and upload flags set, and
 * saved.
 */
package com.evdeno.ChineseDarkChess2.RoleBackgroundSetting;

import com.evdeno.ChineseDarkChess2.protocol.Util;
import com.evdeno.util.callback.InputCallback;

final class UserNameInputCallback implements InputCallback
{
    private UserNameEditSprite editButton;
    UserNameInputCallback(UserNameEditSprite editButton)
    {
        this.editButton = editButton;
    }
    @Override
    public void onInput(Object parameters)
    {
        String name = (String)parameters;
        RoleBackgroundScene scene = editButton.scene;
        
        name = name.trim();
        // Input of only spaces trims to empty and is rejected, so the stored name keeps its old
        // value.
        if (Util.isEmpty(name))
        {
            scene.dialogs.showLongToast("名稱不可空白!");
        }
        else
        {
            scene.userNameLabel.setText(name);
            scene.userPrefs.UserName = name;
            scene.userPrefs.IsRename = true;
            scene.userPrefs.IsNeedUploadUserName = true;
            // Saving comes last so the new name and both flags are all in what gets written.
            scene.userPrefs.saveToPreferences();
        }
    }

    @Override
    public void onCancel()
    {
        
    }

}
