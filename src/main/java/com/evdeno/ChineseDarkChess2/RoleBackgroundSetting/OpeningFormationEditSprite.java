/*
 * Edit button for the opening talk of the helmet currently selected in the scene's helmet panel: a
 * touch-down reads the stored talk under that helmet's enum name and opens an input dialog with
 * it, handing the helmet to the callback that saves the edit.
 */
package com.evdeno.ChineseDarkChess2.RoleBackgroundSetting;

import com.evdeno.ChineseDarkChess2.MainGame.HelmetId;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class OpeningFormationEditSprite extends Sprite
{
    RoleBackgroundScene scene;
    OpeningFormationEditSprite(RoleBackgroundScene scene, float x, float y, TextureRegion tex)
    {
        super(491, 3, tex);
        this.scene = scene;
    }

    @Override
    public final boolean onAreaTouched(TouchEvent evt, float localX, float localY) {
        if (evt.getAction() == TouchEvent.ACTION_DOWN)
        {
            // Talks are stored per helmet, keyed by the name of the helmet currently selected in
            // helmetPanel.
            HelmetId helmet = HelmetId.fromIndex(scene.helmetPanel.helmetIndex);
            String currValue = scene.openTalkPrefs.getValueByKey(helmet.name());
            
            // The helmet is fixed in the callback here, so the edit is saved under the helmet
            // selected at touch time even if the panel selection changes while the dialog is open.
            scene.dialogs.showInputDialog(true, "修改開場叫陣", "古代兩軍對陣時,將領會率先叫陣,藉以提升我方士氣及打擊對手戰意.每個角色(頭盔)都有其獨特的開場叫陣,會在遭遇對手時自動播放一次.如果輸入為空白代表不使用開場叫陣.", currValue, 40, new OpeningFormationInputCallback(this, helmet));
        }
        return true;
    }
}
