/*
 * A menu sprite for private online rooms. On touch-down with a working network it tints itself;
 * the first such press shows a one-time dialog, saves IsHintFirstTimeOnlinePrivate and resets the
 * colours without connecting. Later presses connect with GameMode.OnlinePrivate, going through
 * fetchGmailThenConnect when no Gmail address is stored. Unlike OnlinePkButton, there is no
 * win-count or variant gate.
 */
package com.evdeno.ChineseDarkChess2;

import com.evdeno.AUtility.ui.DialogHelper;
import com.evdeno.ChineseDarkChess2.MainGame.GameMode;
import com.evdeno.ChineseDarkChess2.protocol.Util;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class OnlinePrivateButton
extends Sprite
{
    private ActivityChineseDarkChess2 activity;

    // Position is fixed; the passed coordinates are ignored
    OnlinePrivateButton(ActivityChineseDarkChess2 chess, float x, float y, TextureRegion textureRegion) {
        super(440.0f, 10.0f, textureRegion);
        this.activity = chess;
    }

    @Override
    public final boolean onAreaTouched(TouchEvent touchEvent, float touchX, float touchY) {
        if (touchEvent.getAction() == TouchEvent.ACTION_DOWN) {
            this.activity.soundStore.playSound(SoundEffect.Click.name());
            // An offline press only shows a toast. The sprite was never tinted, so no colour reset
            // follows.
            if (Util.isNetworkAvailable(this.activity.activity) == false) {
                new DialogHelper(this.activity.activity).showLongToast("\u6c92\u6709\u7db2\u969b\u7db2\u8def,\u8acb\u6aa2\u67e5\u7db2\u8def\u9023\u7dda!");
            } else {
                this.setColor(0.7f, 0.7f, 0.7f);
                // The hint press uses up the click, so the player must press again to connect.
                if (!this.activity.hint.IsHintFirstTimeOnlinePrivate) {
                    new DialogHelper(this.activity.activity).showSingleButtonDialog("\u7b2c\u4e00\u6b21\u4f7f\u7528\u9023\u7dda\u79c1\u4eba\u623f\u63d0\u793a", "\u9023\u7dda\u79c1\u4eba\u623f\u4e0d\u7b97\u6230\u7e3e,\u6bcf\u4e00\u6b65\u68cb\u9650\u664236\u79d2,\u9069\u5408\u597d\u53cb\u9023\u7dda\u5c0d\u6230.\u5176\u4e2d\u4e00\u65b9\u958b\u555f\u79c1\u4eba\u623f\u6703\u986f\u793a\u4e00\u7d44\u7368\u4e00\u7121\u4e8c\u7684\u79c1\u4eba\u623f\u865f\u78bc\u4e26\u544a\u77e5\u597d\u53cb,\u597d\u53cb\u9078\u64c7\u9032\u5165\u79c1\u4eba\u623f\u4e26\u8f38\u5165\u865f\u78bc,\u5373\u53ef\u597d\u53cb\u9023\u7dda\u5c0d\u6230.", "\u4e86\u89e3", null);
                    this.activity.hint.IsHintFirstTimeOnlinePrivate = true;
                    this.activity.hint.saveOneFieldToPreferences("IsHintFirstTimeOnlinePrivate");
                    this.activity.resetSpriteColors();
                } else if (!this.activity.hasAnyGmail()) {
                    this.activity.fetchGmailThenConnect(GameMode.OnlinePrivate);
                } else {
                    this.activity.connectOnline(GameMode.OnlinePrivate);
                }
            }
        }
        // Returning true for every action means the sprite consumes the touch even when nothing
        // happens.
        return true;
    }
}
