/*
 * Follows the same flow as OnlinePrivateButton, but with GameMode.OnlineRookie and its own
 * IsHintFirstTimeOnlineRookie flag. On touch-down with a network, the first press shows a one-time
 * dialog and saves the flag. Later presses connect, fetching a Gmail address first if none is
 * stored.
 */
package com.evdeno.ChineseDarkChess2;

import com.evdeno.AUtility.ui.DialogHelper;
import com.evdeno.ChineseDarkChess2.MainGame.GameMode;
import com.evdeno.ChineseDarkChess2.protocol.Util;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class OnlineRookieButton
extends Sprite
{
    private ActivityChineseDarkChess2 activity;

    // Position is fixed; the passed coordinates are ignored
    OnlineRookieButton(ActivityChineseDarkChess2 chess, float x, float y, TextureRegion textureRegion) {
        super(80.0f, 160.0f, textureRegion);
        this.activity = chess;
    }

    @Override
    public final boolean onAreaTouched(TouchEvent touchEvent, float touchX, float touchY) {
        // Other touch actions fall through to the final return without playing a sound or changing
        // anything.
        if (touchEvent.getAction() == TouchEvent.ACTION_DOWN) {
            this.activity.soundStore.playSound(SoundEffect.Click.name());
            // The connectivity check comes before the tint, so an offline press needs no colour
            // reset.
            if (Util.isNetworkAvailable(this.activity.activity) == false) {
                new DialogHelper(this.activity.activity).showLongToast("\u6c92\u6709\u7db2\u969b\u7db2\u8def,\u8acb\u6aa2\u67e5\u7db2\u8def\u9023\u7dda!");
            } else {
                this.setColor(0.7f, 0.7f, 0.7f);
                if (!this.activity.hint.IsHintFirstTimeOnlineRookie) {
                    new DialogHelper(this.activity.activity).showSingleButtonDialog("\u7b2c\u4e00\u6b21\u4f7f\u7528\u9023\u7dda\u7df4\u529f\u5340\u63d0\u793a", "\u9023\u7dda\u7df4\u529f\u5340\u4e0d\u7b97\u6230\u7e3e,\u6bcf\u4e00\u6b65\u68cb\u9650\u664236\u79d2,\u9069\u5408\u65b0\u624b\u7df4\u529f,\u4f11\u9592\u4e0b\u68cb.", "\u4e86\u89e3", null);
                    // Setting and saving the flag makes the dialog appear only once; this press
                    // then ends with the colour reset rather than a connection.
                    this.activity.hint.IsHintFirstTimeOnlineRookie = true;
                    this.activity.hint.saveOneFieldToPreferences("IsHintFirstTimeOnlineRookie");
                    this.activity.resetSpriteColors();
                } else if (!this.activity.hasAnyGmail()) {
                    this.activity.fetchGmailThenConnect(GameMode.OnlineRookie);
                } else {
                    this.activity.connectOnline(GameMode.OnlineRookie);
                }
            }
        }
        return true;
    }
}
