/*
 * Inert barrier sprite: onAreaTouched accepts every action, including moves and releases, without
 * doing anything. The ChatToolbar argument is not kept.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class TouchBlockerSprite extends Sprite {

    TouchBlockerSprite(ChatToolbar scene, float pX, float pY, TextureRegion pTextureRegion) {
        super(pX, pY, pTextureRegion);
    }

    @Override
    public final boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
            final float pTouchAreaLocalY) {
        /*
         * consum掉觸控,不向下传递.
         */

        return true;
    }
}
