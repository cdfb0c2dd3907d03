/*
 * Completion handler for the countdown dialog. It always tells the opponent the writing has ended.
 * Non-empty text is then shown as the local player's message and, online, also sent to the
 * opponent.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.ChineseDarkChess2.protocol.ActionType;
import com.evdeno.ChineseDarkChess2.protocol.Util;
import com.evdeno.util.callback.Callback;

final class WriteWordsCallback implements Callback {
    private WriteWordsButton button;

    WriteWordsCallback(final WriteWordsButton button) {
        this.button = button;
    }

    @Override
    public final void onResult(final Object userdata) {
        // userdata must be a non-null Reply, or the cast or field read throws.
        String word = ((Reply) userdata).text;
        // 發送通知,停止寫字環節

        button.scene.game.boardController.messenger.sendCommand(ActionType.SendEndWriteWords);

        // Empty text ends the session without showing or sending a message.
        if (!Util.isEmpty(word)) {
             // 顯示自己說了這句話
            button.scene.showMessage(word);
            
            if (button.scene.game.isOnline)
            {
                // 傳送對方
                button.scene.game.boardController.messenger.sendTalk(word);
            }
        }
    }

}
