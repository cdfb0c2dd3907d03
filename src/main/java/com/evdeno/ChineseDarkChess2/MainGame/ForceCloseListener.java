/*
 * Confirm callback that first runs checkForceCloseSaveLose on the score preferences for the
 * scene's activity and then finishes the scene, so the check is done before the scene closes.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.AUtility.ui.ActionCallback;
import com.evdeno.ChineseDarkChess2.Store.PreferencesNewScore;

final class ForceCloseListener
implements ActionCallback {
    private MainGameLogic logic;

    ForceCloseListener(MainGameLogic logic) {
        this.logic = logic;
    }

    @Override
    public final void onConfirm() {
        PreferencesNewScore.getLoadInstance(this.logic.scene.activity).checkForceCloseSaveLose();
        this.logic.scene.finish();
    }
}
