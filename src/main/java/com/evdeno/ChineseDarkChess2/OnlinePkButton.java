/*
 * A menu sprite for ranked online play that runs a chain of gates before connecting with
 * GameMode.OnlinePK. When the network is down it only toasts; otherwise it tints itself and blocks
 * when hasNoWins() is true. Standard and Fast show a one-time hint on their first press, each
 * backed by a saved flag. Deffence100 and Challenge100 show a one-time explanation, then demand at
 * least 100 or 25 online wins. Every blocking gate calls resetSpriteColors; when all gates pass it
 * connects, going through fetchGmailThenConnect if no address is stored.
 */
package com.evdeno.ChineseDarkChess2;

import com.evdeno.AUtility.ui.DialogHelper;
import com.evdeno.ChineseDarkChess2.MainGame.GameMode;
import com.evdeno.ChineseDarkChess2.MainGame.GameVariant;
import com.evdeno.ChineseDarkChess2.protocol.Util;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class OnlinePkButton
extends Sprite
{
    /**
     * The menu activity that holds the sound store, hint flags, score, selected game variant and
     * the online entry points this button drives.
     */
    private ActivityChineseDarkChess2 activity;

    // Position is fixed; the passed coordinates are ignored
    OnlinePkButton(ActivityChineseDarkChess2 chess, float x, float y, TextureRegion textureRegion) {
        super(80.0f, 235.0f, textureRegion);
        this.activity = chess;
    }

    @Override
    public final boolean onAreaTouched(TouchEvent touchEvent, float touchX, float touchY) {
        // Only ACTION_DOWN counts, so the gates run once per press.
        if (touchEvent.getAction() == TouchEvent.ACTION_DOWN) {
            this.activity.soundStore.playSound(SoundEffect.Click.name());
            // The network check runs before setColor, so an offline press leaves the sprite
            // untinted and needs no colour reset.
            if (Util.isNetworkAvailable(this.activity.activity) == false) {
                new DialogHelper(this.activity.activity).showLongToast("\u6c92\u6709\u7db2\u969b\u7db2\u8def,\u8acb\u6aa2\u67e5\u7db2\u8def\u9023\u7dda!");
            } else {
                this.setColor(0.7f, 0.7f, 0.7f);
                // This check runs before any hint, so a blocked player does not use up the
                // first-time hint flags.
                if (this.activity.hasNoWins()) {
                    new DialogHelper(this.activity.activity).showSingleButtonDialog("\u7121\u6cd5\u9032\u5165\u9023\u7dda\u5c0d\u6230\u5340", "\u8acb\u81f3\u5c11\u52dd\u904e\u666e\u901a\u96fb\u81661\u5834,\u6216\u9023\u7dda\u7df4\u529f\u5340\u88e1\u66fe\u52dd\u904e1\u5834,\u518d\u6311\u6230\u6b64\u6230\u5340.", "\u4e86\u89e3", null);
                    this.activity.resetSpriteColors();
                } else if (this.activity.gameVariant == GameVariant.Standard && !this.activity.hint.IsHintFirstTimeOnlineStandard) {
                    this.activity.dialog.showSingleButtonDialog("\u7b2c\u4e00\u6b21\u4f7f\u7528\u6a19\u6e96\u8cfd\u5236\u63d0\u793a", "\u6a19\u6e96\u8cfd\u5236\u6bcf\u4e00\u6b65\u68cb\u9650\u664226\u79d2;\u96e2\u7dda\u5224\u8f38:\u5c0d\u6230\u4e2d\u7121\u6545\u4e2d\u65b7\u6216\u96e2\u7dda\u5224\u8f38;\u9577\u6349\u7981\u624b:\u4e0d\u53ef\u9577\u6349\u540c\u4e00\u96bb\u68cb\u9023\u7e8c7\u6b21\u4ee5\u4e0a;\u7a7a\u6b65\u5224\u548c:\u6575\u6211\u96d9\u65b9\u9023\u7e8c40\u6b65\u7a7a\u6b65(\u7121\u7ffb\u724c,\u7121\u5403\u5b50)\u5224\u548c\u5c40.", "\u4e86\u89e3", null);
                    this.activity.hint.IsHintFirstTimeOnlineStandard = true;
                    this.activity.hint.saveOneFieldToPreferences("IsHintFirstTimeOnlineStandard");
                    this.activity.resetSpriteColors();
                } else if (this.activity.gameVariant == GameVariant.Fast && !this.activity.hint.IsHintFirstTimeOnlineFast) {
                    this.activity.dialog.showSingleButtonDialog("\u7b2c\u4e00\u6b21\u4f7f\u7528\u5feb\u624b\u8cfd\u5236\u63d0\u793a", "\u5feb\u624b\u8cfd\u5236\u898f\u5247\u8207\u6a19\u6e96\u8cfd\u5236\u898f\u5247\u76f8\u540c,\u60df\u4e00\u4e0d\u540c\u9ede\u662f\u5feb\u624b\u8cfd\u5236\u6bcf\u4e00\u6b65\u68cb\u6700\u9577\u53ef\u7528\u6642\u9593\u70ba16\u79d2,\u903e\u6642\u5373\u5224\u8f38.", "\u4e86\u89e3", null);
                    this.activity.hint.IsHintFirstTimeOnlineFast = true;
                    this.activity.hint.saveOneFieldToPreferences("IsHintFirstTimeOnlineFast");
                    this.activity.resetSpriteColors();
                } else {
                    // This branch is reached for variants other than Standard and Fast, or for
                    // those two once their hint is seen. For Standard and Fast both variant checks
                    // below are false, so they go straight to the connect step.
                    if (this.activity.gameVariant == GameVariant.Deffence100) {
                        if (!this.activity.hint.IsHintFirstTimeOnlineDefence) {
                            // The flag is saved and the press returns before the win check. The
                            // explanation therefore shows once, and the threshold applies only
                            // from the next press.
                            this.activity.hint.IsHintFirstTimeOnlineDefence = true;
                            this.activity.hint.saveOneFieldToPreferences("IsHintFirstTimeOnlineDefence");
                            this.activity.dialog.showSingleButtonDialog("\u64d4\u4efb\u767e\u52dd\u95dc\u4e3b\u8aaa\u660e", "\u9023\u7dda\u5c0d\u6230100\u52dd\u4ee5\u4e0a\u624d\u53ef\u64d4\u4efb\u767e\u52dd\u95dc\u4e3b,\u5b88\u95dc\u7684\u6230\u7e3e\u662f\u53e6\u5916\u8a08\u7b97.", "\u4e86\u89e3", null);
                            this.activity.resetSpriteColors();
                            return true;
                        }
                        // For example, with OnlinePK_WinCount at 99 the dialog appends 99 and the
                        // press returns. At 100 the flow falls through to the connect step.
                        if (this.activity.newScore.OnlinePK_WinCount < 100) {
                            this.activity.dialog.showSingleButtonDialog("\u64d4\u4efb\u767e\u52dd\u95dc\u4e3b\u8aaa\u660e", "\u9023\u7dda\u5c0d\u6230100\u52dd\u4ee5\u4e0a\u624d\u53ef\u64d4\u4efb\u767e\u52dd\u95dc\u4e3b,\u5b88\u95dc\u7684\u6230\u7e3e\u662f\u53e6\u5916\u8a08\u7b97.\u60a8\u7684\u52dd\u5834\u6578\u70ba" + this.activity.newScore.OnlinePK_WinCount + ",\u9084\u7121\u6cd5\u64d4\u4efb\u767e\u52dd\u95dc\u4e3b.", "\u4e86\u89e3", null);
                            this.activity.resetSpriteColors();
                            return true;
                        }
                    }
                    // This is a separate if, not an else-if, but gameVariant holds one value, so
                    // at most one of the two threshold blocks runs.
                    if (this.activity.gameVariant == GameVariant.Challenge100) {
                        if (!this.activity.hint.IsHintFirstTimeOnlineChallenge) {
                            this.activity.hint.IsHintFirstTimeOnlineChallenge = true;
                            this.activity.hint.saveOneFieldToPreferences("IsHintFirstTimeOnlineChallenge");
                            this.activity.dialog.showSingleButtonDialog("\u6311\u6230\u767e\u52dd\u95dc\u4e3b\u8aaa\u660e", "\u9023\u7dda\u5c0d\u623025\u52dd\u4ee5\u4e0a\u624d\u53ef\u6311\u6230\u767e\u52dd\u95dc\u4e3b,\u95d6\u95dc\u7684\u6230\u7e3e\u662f\u53e6\u5916\u8a08\u7b97.", "\u4e86\u89e3", null);
                            this.activity.resetSpriteColors();
                            return true;
                        }
                        // The same pattern applies with a lower bar: 24 wins block the press and
                        // 25 let it through.
                        if (this.activity.newScore.OnlinePK_WinCount < 25) {
                            this.activity.dialog.showSingleButtonDialog("\u6311\u6230\u767e\u52dd\u95dc\u4e3b\u8aaa\u660e", "\u9023\u7dda\u5c0d\u623025\u52dd\u4ee5\u4e0a\u624d\u53ef\u6311\u6230\u767e\u52dd\u95dc\u4e3b,\u95d6\u95dc\u7684\u6230\u7e3e\u662f\u53e6\u5916\u8a08\u7b97.\u60a8\u7684\u52dd\u5834\u6578\u70ba" + this.activity.newScore.OnlinePK_WinCount + ",\u9084\u7121\u6cd5\u6311\u6230\u767e\u52dd\u95dc\u4e3b.", "\u4e86\u89e3", null);
                            this.activity.resetSpriteColors();
                            return true;
                        }
                    }
                    // Without any stored address, fetchGmailThenConnect receives the same mode
                    // instead of connecting directly.
                    if (!this.activity.hasAnyGmail()) {
                        this.activity.fetchGmailThenConnect(GameMode.OnlinePK);
                    } else {
                        this.activity.connectOnline(GameMode.OnlinePK);
                    }
                }
            }
        }
        // True is returned even for non-down actions, and every early return above also returns
        // true, so each touch is consumed.
        return true;
    }
}
