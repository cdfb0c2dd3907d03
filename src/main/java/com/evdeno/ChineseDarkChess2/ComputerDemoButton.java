/*
 * A menu sprite that starts a computer-demo game. On touch-down it plays the click sound, tints
 * itself grey and launches ActivityMainGame with GameMode.CumputerDemo put in a Bundle under
 * "enumGameMode".
 */
package com.evdeno.ChineseDarkChess2;

import android.content.Intent;
import android.os.Bundle;

import com.evdeno.ChineseDarkChess2.MainGame.ActivityMainGame;
import com.evdeno.ChineseDarkChess2.MainGame.GameMode;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class ComputerDemoButton
extends Sprite
{
    /**
     * The owning menu activity. It supplies the sound store and the Android activity used as the
     * Intent context.
     */
    private ActivityChineseDarkChess2 activity;

    // Position is fixed; the passed coordinates are ignored
    ComputerDemoButton(ActivityChineseDarkChess2 chess, float x, float y, TextureRegion textureRegion) {
        super(440.0f, 85.0f, textureRegion);
        this.activity = chess;
    }

    @Override
    public final boolean onAreaTouched(TouchEvent touchEvent, float touchX, float touchY) {
        if (touchEvent.getAction() == TouchEvent.ACTION_DOWN) {
            this.activity.soundStore.playSound(SoundEffect.Click.name());
            this.setColor(0.7f, 0.7f, 0.7f);
            Intent intent = new Intent(this.activity.activity, ActivityMainGame.class);
            Bundle bundle = new Bundle();
            // The enum travels as a Serializable extra. TwoPlayerButton uses the same key with
            // GameMode.TwoPlayer, so only this value tells the two launches apart.
            bundle.putSerializable("enumGameMode", GameMode.CumputerDemo);
            intent.putExtras(bundle);
            this.activity.activity.startActivity(intent);
        }
        // True is returned for every touch action, not only ACTION_DOWN, so the sprite consumes
        // each touch it receives.
        return true;
    }
}
