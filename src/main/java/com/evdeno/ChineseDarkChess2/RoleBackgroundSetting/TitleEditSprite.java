/*
 * Edit button for the official title: on a touch-down it opens an input dialog pre-filled with the
 * stored title or, when none is stored, with a random suggestion from five names tied to the
 * official level, and passes a TitleValidator built on this sprite as the callback.
 */
package com.evdeno.ChineseDarkChess2.RoleBackgroundSetting;

import com.evdeno.ChineseDarkChess2.protocol.Util;
import com.evdeno.logging.RandomUtil;

import java.util.ArrayList;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class TitleEditSprite extends Sprite
{
    RoleBackgroundScene scene;
    TitleEditSprite(RoleBackgroundScene scene, float x, float y, TextureRegion tex)
    {
        // Fixed at (661, 3), the position the scene centers this button's caption on.
        super(661, 3, tex);
        this.scene = scene;
    }

    @Override
    public final boolean onAreaTouched(TouchEvent evt, float localX, float localY) {
        if (evt.getAction() == TouchEvent.ACTION_DOWN)
        {
            String iniValue = scene.userPrefs.OfficialTitle;
            // A stored title is offered unchanged; a suggestion only replaces an empty one.
            if (Util.isEmpty(iniValue))
            {
                // no title yet: suggest a random one matching the official level
                int level = scene.unlockPrefs.OfficialLevel;
                // Only levels 3 to 8 add names; the scene shows this button only from level 3
                // upward.
                ArrayList<String> names = new ArrayList<String>();
                if (level == 8)
                {
                    names.add("秦始皇");
                    names.add("漢武帝");
                    names.add("唐太宗");
                    names.add("宋太祖");
                    names.add("清世祖");
                }
                else if (level == 7)
                {
                    names.add("漢王");
                    names.add("秦王");
                    names.add("楚王");
                    names.add("魏王");
                    names.add("吳王");
                }
                else if (level == 6)
                {
                    names.add("平北將軍");
                    names.add("定南將軍");
                    names.add("撫遠將軍");
                    names.add("破虜將軍");
                    names.add("虎威將軍");
                }
                else if (level == 5)
                {
                    names.add("齊桓公");
                    names.add("秦穆公");
                    names.add("晉文公");
                    names.add("宋襄公");
                    names.add("楚莊公");
                }
                else if (level == 4)
                {
                    names.add("靖海侯");
                    names.add("武鄉侯");
                    names.add("保定侯");
                    names.add("平西侯");
                    names.add("康靖侯");
                }
                else if (level == 3)
                {
                    names.add("武康伯");
                    names.add("安平伯");
                    names.add("靖遠伯");
                    names.add("奉天伯");
                    names.add("申義伯");
                }
                // The index range passed is 0 to size - 1, that is 0 to 4 for the five names of a
                // level.
                iniValue = names.get(RandomUtil.nextInt(0, names.size()-1));
            }
            
            // This method stores nothing; the suggestion only pre-fills the dialog.
            scene.dialogs.showInputDialog(true, "修改封號", "請輸入您的封號(自動上傳至官爵榜)", iniValue, 4, new TitleValidator(this));
        }
        return true;
    }
}
