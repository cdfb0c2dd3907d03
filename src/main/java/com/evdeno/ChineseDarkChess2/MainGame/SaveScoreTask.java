package com.evdeno.ChineseDarkChess2.MainGame;

/**
 * Saves the score preferences when executed. It holds no state besides the logic reference.
 */
final class SaveScoreTask
implements Runnable {
    private MainGameLogic logic;

    SaveScoreTask(MainGameLogic logic) {
        this.logic = logic;
    }

    @Override
    public final void run() {
        this.logic.scene.scorePrefs.saveToPreferences();
    }
}
