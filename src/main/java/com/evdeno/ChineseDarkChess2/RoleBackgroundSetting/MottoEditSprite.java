/*
 * Edit button for the motto: a touch-down opens an input dialog pre-filled with the stored motto,
 * and a MottoInputCallback built on this sprite writes the result back into the scene's user
 * preferences.
 */
package com.evdeno.ChineseDarkChess2.RoleBackgroundSetting;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class MottoEditSprite extends Sprite
{
    RoleBackgroundScene scene;
    MottoEditSprite(RoleBackgroundScene scene, float x, float y, TextureRegion tex)
    {
        // Fixed at (576, 3), the same x the scene uses to center this button's caption.
        super(576, 3, tex);
        this.scene = scene;
    }

    @Override
    public final boolean onAreaTouched(TouchEvent evt, float localX, float localY) {
        if (evt.getAction() == TouchEvent.ACTION_DOWN)
        {
            String currMotto = scene.userPrefs.OfficialMotto;
            
            scene.dialogs.showInputDialog(true, "修改名將語錄", "請輸入您的名將語錄,座右銘,戰略心法(自動上傳至官爵榜)", currMotto, 40, new MottoInputCallback(this));
        }
        // Returning true consumes the move and up events as well, so one press opens only one
        // dialog.
        return true;
    }
}
