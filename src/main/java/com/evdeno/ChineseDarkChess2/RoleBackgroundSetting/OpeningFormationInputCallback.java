/*
 * Stores the trimmed text from the opening talk dialog in the open talk preferences, keyed by the
 * name of the helmet chosen when the dialog was opened.
 */
package com.evdeno.ChineseDarkChess2.RoleBackgroundSetting;

import com.evdeno.ChineseDarkChess2.MainGame.HelmetId;
import com.evdeno.util.callback.InputCallback;

final class OpeningFormationInputCallback implements InputCallback
{
    private OpeningFormationEditSprite button;
    private final HelmetId formationKey;
    OpeningFormationInputCallback(OpeningFormationEditSprite button, HelmetId formationKey)
    {
        this.button = button;
        this.formationKey = formationKey;
    }
    @Override
    public void onInput(Object parameters)
    {
        String talk = (String)parameters;
        
        // Blank input trims to an empty string and is stored as such, which the dialog prompt
        // describes as using no opening talk.
        talk = talk.trim();
        
        button.scene.openTalkPrefs.put(formationKey.name(), talk);
    }

    @Override
    public void onCancel()
    {
        
    }

}
