/*
 * Replay toolbar button that re-applies the next recorded action on the board. It shares the
 * toolbar's enabled flag and selectedIndex with ReplayBackButton. When enabled is false, the
 * action at selectedIndex has been undone, so the first press re-applies it without advancing.
 * Later presses advance the index and apply that action.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.ChineseDarkChess2.Store.Action;
import com.evdeno.ChineseDarkChess2.Store.ActionType;
import com.evdeno.ChineseDarkChess2.Store.OpenAction;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class ReplayForwardButton extends Sprite{
	private ReplayToolbar replay;

	ReplayForwardButton(ReplayToolbar replay, float pX, float pY, TextureRegion pSlotTextureRegion) {
		super(pX, pY, pSlotTextureRegion);
		this.replay = replay;
	}

	@Override
	public final boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			if(!this.replay.enabled){
				//step record one by one
				this.replay.enabled =true;
			}else{
				this.replay.selectedIndex++;
				// Past the last record the index is clamped back to size-1 and nothing is applied.
				if (this.replay.selectedIndex >= this.replay.store.size()){
					this.replay.selectedIndex = this.replay.store.size() -1;
					this.replay.game.dialogs.showShortToast("the end");
					return true;
				}
			}
			Action action = this.replay.store.get(this.replay.selectedIndex);
			
			if(action.kind == ActionType.OpenChess){
				OpenAction act = (OpenAction)action;
				com.evdeno.ChineseDarkChess2.MainGame.BoardController ctl =this.replay.game.boardController;
				ChessPieceView clickedPiece = ctl.findPieceAt(act.row, act.col, true);
				clickedPiece.openPiece();
				//set the clock turn to next player
				if(!ctl.game.clockController.turnTracker.isInitialized()){
					ctl.game.clockController.setSides(clickedPiece.piece.getFaction(), 
							clickedPiece.piece.getFaction());
					ctl.game.clockController.applyMove(clickedPiece.piece.getFaction());
				}
			}else if (action.kind == ActionType.MoveChess){
				com.evdeno.ChineseDarkChess2.Store.MoveAction act = 
					(com.evdeno.ChineseDarkChess2.Store.MoveAction)action;
				com.evdeno.ChineseDarkChess2.MainGame.BoardController ctl =this.replay.game.boardController;
				int pieceIndex = act.pieceId;
				int rowOffset = act.offsetX;
				int colOffset = act.offsetY;
				ChessPieceView movedPiece = ctl.findPieceById(pieceIndex);
				// Mirrors the back button, which subtracts the same offsets.
				movedPiece.moveTo(movedPiece.piece.x + rowOffset, colOffset + movedPiece.piece.y);
			}else if (action.kind == ActionType.EatChess){
				com.evdeno.ChineseDarkChess2.Store.EatAction act = 
					(com.evdeno.ChineseDarkChess2.Store.EatAction)action;
				com.evdeno.ChineseDarkChess2.MainGame.BoardController ctl =this.replay.game.boardController;
				int pieceIndex = act.pieceId;
				int targetIndex = act.targetId;
				// Capture bookkeeping is left to eatPiece; the back button reverses it step by
				// step.
				ctl.findPieceById(pieceIndex).eatPiece(ctl.findPieceById(targetIndex));
			}
		}
		return true;
	}
}
