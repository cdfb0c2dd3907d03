package com.evdeno.ChineseDarkChess2;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Cycles activity.gameVariant, which OnlinePkButton reads to pick its hint and win threshold.
 */
final class MenuButton
extends Sprite
{
    private ActivityChineseDarkChess2 activity;

    // Position is fixed; the passed coordinates are ignored
    MenuButton(ActivityChineseDarkChess2 chess, float x, float y, TextureRegion textureRegion) {
        super(364.0f, 258.0f, textureRegion);
        this.activity = chess;
    }

    @Override
    public final boolean onAreaTouched(TouchEvent touchEvent, float touchX, float touchY) {
        if (touchEvent.getAction() == TouchEvent.ACTION_DOWN) {
            this.activity.soundStore.playSound(SoundEffect.Click.name());
            // No tint is applied here, unlike the mode buttons.
            this.activity.cycleGameVariant();
        }
        return true;
    }
}
