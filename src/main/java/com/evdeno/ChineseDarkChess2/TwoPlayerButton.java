/*
 * A menu sprite for local two-player play. On touch-down it plays the click sound, tints itself
 * grey and starts ActivityMainGame with GameMode.TwoPlayer put in a Bundle under "enumGameMode".
 * It makes no network, hint or account checks.
 */
package com.evdeno.ChineseDarkChess2;

import android.content.Intent;
import android.os.Bundle;

import com.evdeno.ChineseDarkChess2.MainGame.ActivityMainGame;
import com.evdeno.ChineseDarkChess2.MainGame.GameMode;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class TwoPlayerButton
extends Sprite
{
    private ActivityChineseDarkChess2 activity;

    // Position is fixed; the passed coordinates are ignored
    TwoPlayerButton(ActivityChineseDarkChess2 chess, float x, float y, TextureRegion textureRegion) {
        super(80.0f, 85.0f, textureRegion);
        this.activity = chess;
    }

    @Override
    public final boolean onAreaTouched(TouchEvent touchEvent, float touchX, float touchY) {
        // Only ACTION_DOWN counts, so the launch fires on press, not on release.
        if (touchEvent.getAction() == TouchEvent.ACTION_DOWN) {
            this.activity.soundStore.playSound(SoundEffect.Click.name());
            // The grey tint marks the press; other buttons undo the same tint through
            // resetSpriteColors, which this class does not call.
            this.setColor(0.7f, 0.7f, 0.7f);
            Intent intent = new Intent(this.activity.activity, ActivityMainGame.class);
            Bundle bundle = new Bundle();
            // ComputerDemoButton writes the same key with GameMode.CumputerDemo, so this value
            // alone picks the mode the game screen receives.
            bundle.putSerializable("enumGameMode", GameMode.TwoPlayer);
            intent.putExtras(bundle);
            this.activity.activity.startActivity(intent);
        }
        // True is returned for every action, so up and move events are consumed too, though only
        // the down event acts.
        return true;
    }
}
