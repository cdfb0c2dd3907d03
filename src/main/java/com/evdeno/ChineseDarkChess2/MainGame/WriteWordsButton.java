/*
 * Starts the handwriting exchange from a button fixed at (660, 423), on a press while talkPending
 * is set. When both chat flags allow it, it tells the opponent SendStartWriteWords and opens the
 * countdown dialog with the online flag and the clock's seconds. WriteWordsCallback then receives
 * the written text.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.ChineseDarkChess2.protocol.ActionType;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class WriteWordsButton extends Sprite {
    ChatToolbar scene;

    WriteWordsButton(ChatToolbar scene, float pX, float pY, TextureRegion pTextureRegion) {
        super(660, 423, pTextureRegion);
        this.scene = scene;
    }

    @Override
    public final boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
            final float pTouchAreaLocalY) {
        if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN && scene.talkPending) {
            scene.refreshTalkButtons();
            // Same order as the chat toggle: the local setting is reported before the opponent's.
            if (!scene.talkAllowed) {
                scene.game.dialogs.showShortToast("你關閉聊天模式,雙方無法聊天");
            } else if (!scene.talkPermitted) {
                scene.game.dialogs.showShortToast("對方關閉聊天模式,雙方無法聊天");
            } else {
                // 發送通知對方 開始寫字環節
                scene.game.boardController.messenger.sendCommand(ActionType.SendStartWriteWords);
                // 調用手寫板控制器 display手寫板
                scene.countdownDialog.showCountdown(
                        scene.game.isOnline,
                        scene.game.clockController.getSeconds(),
                        new WriteWordsCallback(this));
            }
        }
        return true;
    }
}
