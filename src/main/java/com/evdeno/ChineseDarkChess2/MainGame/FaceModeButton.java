/*
 * Touch sprite that switches this player's face mode. A press flips ChatToolbar.faceAllowed, saves
 * it as the mIsMeAllowFace preference, sets the button tile and shows a toast. It then sends
 * SendAllowFace or SendNotAllowFace through the messenger, dims faceToggleButton and schedules
 * FaceCooldownTimer, which shares faceToggleReady with this class through the controller.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.ChineseDarkChess2.protocol.ActionType;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

final class FaceModeButton
extends AnimatedSprite {
    ChatToolbar controller;

    FaceModeButton(ChatToolbar controller, float f, float f2, TiledTextureRegion tiledTextureRegion) {
        super(57.0f, 420.0f, tiledTextureRegion);
        this.controller = controller;
    }

    @Override
    public final boolean onAreaTouched(TouchEvent touchEvent, float f, float f2) {
        // Only ACTION_DOWN can toggle, so one tap flips the mode once and the release does not
        // flip it back.
        if (touchEvent.getAction() == TouchEvent.ACTION_DOWN) {
            // Toggling needs the game ready and faceToggleReady set. The flag is cleared below and
            // restored by FaceCooldownTimer after 3 seconds.
            if (this.controller.game.isGameStarted && this.controller.faceToggleReady) {
                ChatToolbar toolbar = this.controller;
                // displayName is the flipped faceAllowed value; the toolbar and the saved
                // preference both get it, so they hold the same state.
                boolean displayName = !toolbar.faceAllowed;
                toolbar.faceAllowed = displayName;
                toolbar.game.lastRecordPrefs.mIsMeAllowFace = displayName;
                toolbar.game.lastRecordPrefs.saveOneFieldToPreferences("mIsMeAllowFace");
                if (toolbar.faceAllowed) {
                    toolbar.faceToggleButton.setCurrentTileIndex(1);
                    // With the mode now on, the toast depends on whether facePermitted is also
                    // set; the allow command is sent either way.
                    if (toolbar.facePermitted) {
                        toolbar.game.dialogs.showShortToast("\u96d9\u65b9\u7686\u958b\u555f\u8868\u60c5\u6a21\u5f0f,\u96d9\u65b9\u53ef\u50b3\u8868\u60c5");
                    } else {
                        toolbar.game.dialogs.showShortToast("\u4f60\u958b\u555f\u8868\u60c5\u6a21\u5f0f,\u4f46\u5c0d\u65b9\u672a\u958b\u555f,\u96d9\u65b9\u7121\u6cd5\u50b3\u8868\u60c5");
                    }
                    toolbar.game.boardController.messenger.sendCommand(ActionType.SendAllowFace);
                } else {
                    toolbar.faceToggleButton.setCurrentTileIndex(0);
                    toolbar.game.dialogs.showShortToast("\u4f60\u95dc\u9589\u8868\u60c5\u6a21\u5f0f,\u96d9\u65b9\u7121\u6cd5\u50b3\u8868\u60c5");
                    toolbar.game.boardController.messenger.sendCommand(ActionType.SendNotAllowFace);
                }
                // refreshFaceButton runs after the flag and tile change, so it sees the new
                // faceAllowed.
                toolbar.refreshFaceButton();
                this.controller.faceToggleReady = false;
                this.controller.faceToggleButton.setAlpha(0.5f);
                this.controller.game.timers.schedule(3.0f, new FaceCooldownTimer(this));
            }
        }
        // true is returned for every action, so touches are consumed even when the toggle is
        // blocked.
        return true;
    }
}
