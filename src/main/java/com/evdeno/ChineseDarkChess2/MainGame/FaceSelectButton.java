/*
 * Chat toolbar button for one face. A press closes the toy picker, shows the chosen face enlarged
 * on the toolbar's small dialog, and dims the face button. It also stops toolbar interaction and
 * resizes the toy area. Online, it queues a FaceMessage with the face name for sending. It reads
 * and writes the ChatToolbar's fields directly.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.AUtility.Logger;
import com.evdeno.AUtility.ScreenConfig;
import com.evdeno.ChineseDarkChess2.protocol.FaceMessage;
import com.evdeno.logging.AsyncExecutor;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class FaceSelectButton extends Sprite {
    private ChatToolbar scene;
    // 点击此button发送哪个表情
    // 表情名称
    private final String text;

    FaceSelectButton(final ChatToolbar scene, float pX, float pY, TextureRegion pTextureRegion,  final String text) {
        super(pX, pY, pTextureRegion);
        this.scene = scene;
        this.text = text;
    }

    @Override
    public final boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
            final float pTouchAreaLocalY) {
        if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
            // 隐藏本界面
            scene.toggleToys();
            // 顯示一個大的
            scene.dialogSmall.setVisible(true);

            // The preview is looked up by the same name that is sent over the network, so text
            // must be a region name known to settings.
            scene.toyPreview.setTextureRegion(scene.game.settings.getRegion(text));
            scene.toyPreview.setVisible(true);
            scene.interactive = false;
            scene.faceButton.setColor(1.0f, 1.0f, 1.0f);
            scene.faceButton.setAlpha(0.5f);
            scene.dialogSmall.setAlpha(1.0f);
            scene.toyPreview.setAlpha(1.0f);

            // toyColumn is six cell heights and toyTop is a third of that, truncated: with
            // cellHeight 50 they are 300 and 99.
            scene.toyColumn = (ScreenConfig.cellHeight * 6);
            scene.toyTop = (int) (scene.toyColumn * 0.33);
            scene.toyRow = scene.toyColumn;

            // 发送网络
            if (scene.game.isOnline) {
                MainGameLogic logic = scene.game.boardController.messenger;
                Logger.logMessage("messageFace");
                FaceMessage message = new FaceMessage();
                message.faceName = text;
                // AsyncExecutor runs the send, so the touch handler returns without waiting on the
                // network.
                AsyncExecutor.execute(new SendFaceTask(logic, message));
            }
        }

        // Every touch action is reported as handled, not only presses.
        return true;
    }
}
