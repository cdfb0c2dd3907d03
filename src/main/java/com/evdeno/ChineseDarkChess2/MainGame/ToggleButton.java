/*
 * Opens or closes the chat panel from a button fixed at (728, 423), but only on a press while
 * talkEnabledFlag is set. Both talkAllowed and talkPermitted must hold; otherwise a message names
 * the side whose chat is off. After a toggle, wordCanButton is greyed while the panel is open.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class ToggleButton extends Sprite {
    private ChatToolbar scene;

    ToggleButton(ChatToolbar scene, float pX, float pY, TextureRegion pTextureRegion) {
        super(728, 423, pTextureRegion);
        this.scene = scene;
    }

    @Override
    public final boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
            final float pTouchAreaLocalY) {
        if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN && scene.talkEnabledFlag) {
            scene.refreshTalkButtons();
            // The local side is checked first, so when both sides are off the message blames the
            // local player.
            if (!scene.talkAllowed) {
                scene.game.dialogs.showShortToast("你關閉聊天模式,雙方無法聊天");
            } else if (!scene.talkPermitted) {
                scene.game.dialogs.showShortToast("對方關閉聊天模式,雙方無法聊天");
            } else {
                final ChatPanel chatPanel = scene.game.chatPanel;
                if (chatPanel.panelOpen) {
                    chatPanel.panelOpen = false;
                    chatPanel.setPanelVisible(false);
                } else {
                    chatPanel.panelOpen = true;
                    chatPanel.setPanelVisible(true);
                }
                // The colour follows the new panel state: 0.7 grey while open, white when closed.
                if (scene.game.chatPanel.panelOpen) {
                    scene.wordCanButton.setColor(0.7f, 0.7f, 0.7f);
                } else {
                    scene.wordCanButton.setColor(1.0f, 1.0f, 1.0f);
                }

            }
        }

        return true;
    }
}
