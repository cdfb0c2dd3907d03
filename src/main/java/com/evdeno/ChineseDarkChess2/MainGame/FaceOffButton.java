/*
 * Touch sprite that calls toolbar.toggleToys only when both faceAllowed and facePermitted are set.
 * Otherwise it shows a toast, checking faceAllowed first, so a press with both flags off gets the
 * faceAllowed toast.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class FaceOffButton
extends Sprite {
    private ChatToolbar toolbar;

    FaceOffButton(ChatToolbar toolbar, float f, float f2, TextureRegion textureRegion) {
        super(5.0f, 422.0f, textureRegion);
        this.toolbar = toolbar;
    }

    @Override
    public final boolean onAreaTouched(TouchEvent touchEvent, float f, float f2) {
        // Only ACTION_DOWN reacts, and only while the toolbar is interactive.
        if (touchEvent.getAction() == TouchEvent.ACTION_DOWN && this.toolbar.interactive) {
            // refreshFaceButton runs on every accepted press, before the checks and even when a
            // toast is shown instead of toggling.
            this.toolbar.refreshFaceButton();
            if (!this.toolbar.faceAllowed) {
                this.toolbar.game.dialogs.showShortToast("\u4f60\u95dc\u9589\u8868\u60c5\u6a21\u5f0f,\u96d9\u65b9\u7121\u6cd5\u50b3\u8868\u60c5");
            } else if (!this.toolbar.facePermitted) {
                this.toolbar.game.dialogs.showShortToast("\u5c0d\u65b9\u95dc\u9589\u8868\u60c5\u6a21\u5f0f,\u96d9\u65b9\u7121\u6cd5\u50b3\u8868\u60c5");
            } else {
                this.toolbar.toggleToys();
            }
        }
        // Returning true for every action consumes the touch, including presses ignored while the
        // toolbar is not interactive.
        return true;
    }
}
