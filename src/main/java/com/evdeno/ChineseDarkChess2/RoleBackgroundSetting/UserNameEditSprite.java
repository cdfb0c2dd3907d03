/*
 * Edit button for the user name: a touch-down opens an input dialog pre-filled with the stored
 * name, and UserNameInputCallback checks and saves the result.
 */
package com.evdeno.ChineseDarkChess2.RoleBackgroundSetting;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class UserNameEditSprite extends Sprite
{
    RoleBackgroundScene scene;
    UserNameEditSprite(RoleBackgroundScene scene, float x, float y, TextureRegion tex)
    {
        super(406, 3, tex);
        this.scene = scene;
    }

    @Override
    public final boolean onAreaTouched(TouchEvent evt, float localX, float localY) {
        if (evt.getAction() == TouchEvent.ACTION_DOWN)
        {
            scene.dialogs.showInputDialog(true, "修改使用者名稱", "請輸入使用者名稱", scene.userPrefs.UserName, 12, new UserNameInputCallback(this));
        }
        // Returning true consumes every touch on the button, so only the press opens the dialog.
        return true;
    }
}
