/*
 * Turns touches on the board background into moves. On each finger-down it passes the scene
 * coordinates to BoardController.onBoardTouched. In one-player and online games it does so only
 * when the clock reports the local player's turn, while two-player games forward every touch.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class BackgroundSprite extends Sprite
{
	private BoardController board;	
	
	BackgroundSprite(BoardController mgCon,float pX, float pY,
			TextureRegion pTextureRegion) {
		// pX and pY are not used, so the sprite always sits at the scene origin.
		super(0,0,pTextureRegion);
		this.board=mgCon;
	}	
	
	
	@Override
	public final boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY)
	{
		// 如果用户点了有效的象棋棋盘，
		if( pSceneTouchEvent.getAction()== TouchEvent.ACTION_DOWN ){					
			
			// 若为对战电脑模式
			if(this.board.game.gameMode==GameMode.OnePlayer){
				if(this.board.game.clockController.isMyTurn())
					this.board.onBoardTouched( pSceneTouchEvent.getX() , 
						pSceneTouchEvent.getY());
			}
			// 若是在线对战模式
			else if(this.board.game.isOnline){
				if( this.board.game.clockController.isMyTurn() )
					this.board.onBoardTouched( pSceneTouchEvent.getX() , 
						pSceneTouchEvent.getY());
			}
			// 如果是双人对弈模式
			else if(this.board.game.gameMode==GameMode.TwoPlayer){
				this.board.onBoardTouched( pSceneTouchEvent.getX() , 
						pSceneTouchEvent.getY());
			}
		}
		
		// Returns true for every event, including releases and touches that were ignored.
		return true;		
	}
}
