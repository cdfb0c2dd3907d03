/*
 * Takes the text from the motto dialog, trims it and stores it in the scene's user preferences as
 * the official motto; onCancel does nothing, so a cancelled dialog leaves the stored motto as it
 * was.
 */
package com.evdeno.ChineseDarkChess2.RoleBackgroundSetting;

import com.evdeno.util.callback.InputCallback;

final class MottoInputCallback implements InputCallback
{
    private MottoEditSprite button;
    MottoInputCallback(MottoEditSprite button)
    {
        this.button = button;
    }
    @Override
    public void onInput(Object parameters)
    {
        String motto = (String)parameters;
        
        motto = motto.trim();
        
        button.scene.userPrefs.OfficialMotto = motto;
    }

    @Override
    public void onCancel()
    {
        
    }

}
