/*
 * An accepted press flips talkAllowed, saves it to preferences, shows a message chosen by both
 * sides' flags, and sends SendAllowTalk or SendNotAllowTalk. It then refreshes the toolbar's talk
 * buttons. Afterwards the button is dimmed and locked until TalkCooldownCallback runs.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.ChineseDarkChess2.protocol.ActionType;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Toggles whether the local player allows chat. A press is accepted only once the game has started
 * and while talkToggleReady is set.
 */
final class TalkModeButton extends AnimatedSprite
{		
	ChatToolbar scene;

	TalkModeButton(ChatToolbar scene,float pX, float pY, TiledTextureRegion pTiledTextureRegion) {
		// Always placed at (592, 420).
		super(592, 420, pTiledTextureRegion);
	    this.scene = scene;
	}
	   
	@Override
    public final boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) { 	        	
		if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN)
		{
			if(scene.game.isGameStarted && scene.talkToggleReady)
			{
			    scene.talkAllowed = !scene.talkAllowed;
			    // Only this one field is saved, so the choice survives to later games.
			    scene.game.lastRecordPrefs.mIsMeAllowTalk = scene.talkAllowed;
			    scene.game.lastRecordPrefs.saveOneFieldToPreferences("mIsMeAllowTalk");

			    if (scene.talkAllowed)
			    {
			        // Tile 1 shows chat on and tile 0 shows it off.
			        scene.talkToggleButton.setCurrentTileIndex(1);
			        // The message depends on talkPermitted: chat works only when it is set as
			        // well.
			        if (scene.talkPermitted)
			        {
			            scene.game.dialogs.showShortToast("雙方皆開啟聊天模式,雙方可聊天");
			        }
			        else
			        {
			            scene.game.dialogs.showShortToast("你開啟聊天模式,但對方未開啟,雙方無法聊天");
			        }

			        scene.game.boardController.messenger.sendCommand(ActionType.SendAllowTalk);
			    }
			    else
			    {
			        scene.talkToggleButton.setCurrentTileIndex(0);
			        scene.game.dialogs.showShortToast("你關閉聊天模式,雙方無法聊天");
			        scene.game.boardController.messenger.sendCommand(ActionType.SendNotAllowTalk);
			    }

			    scene.refreshTalkButtons();
	     
			    // Locks and dims the toggle; TalkCooldownCallback unlocks it once the 3 passed to
			    // timers.schedule has elapsed.
			    scene.talkToggleReady = false;
				scene.talkToggleButton.setAlpha(0.5f);

				  scene.game.timers.schedule(3, new TalkCooldownCallback(this));
			}    			
		}		
		 return true;
	  }		   
}
