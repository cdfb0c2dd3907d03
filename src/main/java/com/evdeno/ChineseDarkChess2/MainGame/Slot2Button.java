/*
 * Button for slot 2: on touch-down it loads or saves slot 2 depending on the dialog's mode, and it
 * returns true for every touch. A successful load or any save shows a toast, closes
 * scene.saveLoadDialog and collapses the file panel. A failed load only shows a toast and keeps
 * the dialog showing.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class Slot2Button extends Sprite {
	private SaveLoadDialog dialog;

	Slot2Button(SaveLoadDialog dialog,float pX, float pY,
			TextureRegion pDialogBackTextureRegion) {
		super(pX, pY, pDialogBackTextureRegion);
		this.dialog = dialog;
	}

	@Override
	public final boolean onAreaTouched(TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		// With mode still null, before the dialog was ever opened, neither branch runs.
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			//load or save current slot info
			if(this.dialog.mode == DialogMode.LoadSelect){
				//load
				if(this.dialog.loadFromSlot(2)){
					dialog.scene.dialogs.showShortToast("載入完成");
					this.dialog.scene.saveLoadDialog.close();
					this.dialog.scene.filePanel.collapse();
				}else{
					dialog.scene.dialogs.showShortToast("空檔案,無法載入!");
				}
			}else if(this.dialog.mode == DialogMode.SaveSelect){
				//save
				this.dialog.saveToSlot(2);
				dialog.scene.dialogs.showShortToast("儲存完成");
				this.dialog.scene.saveLoadDialog.close();
				this.dialog.scene.filePanel.collapse();
			}
		}
		return true;
	}
}
