/*
 * Replay toolbar button that steps the recorded game one action backwards by undoing the action at
 * the toolbar's selectedIndex. The toolbar's enabled flag says whether the action at selectedIndex
 * is currently applied. A press while it is true clears it and undoes that same action; otherwise
 * the index drops by one first. ReplayForwardButton reads and writes the same flag and index, so
 * the two buttons must move them in mirror order.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.ChineseDarkChess2.Store.Action;
import com.evdeno.ChineseDarkChess2.Store.ActionType;
import com.evdeno.ChineseDarkChess2.Store.OpenAction;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class ReplayBackButton extends Sprite{
	/**
	 * Shared toolbar holding enabled, selectedIndex, the action store and the game.
	 */
	private ReplayToolbar replay;

	ReplayBackButton(ReplayToolbar replay,
			float pX, float pY, TextureRegion pSlotTextureRegion) {
		super(pX, pY, pSlotTextureRegion);
		
		this.replay = replay;
	}

	@Override
	public final boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			if(this.replay.enabled){
				// Example: with action 3 applied, the first press undoes action 3 and leaves the
				// index at 3, and a second press undoes action 2.
				this.replay.enabled =false;  //step one by one
			}else{
				this.replay.selectedIndex--;
			}
			// Before the first record, also when no record was played yet, the index is clamped
			// to 0 and nothing is undone.
			if (this.replay.selectedIndex < 0){
				this.replay.selectedIndex = 0;
				this.replay.game.dialogs.showShortToast("the start");
				return true;
			}
			Action action = this.replay.store.get(this.replay.selectedIndex);
			
			// An open is undone by flipping the piece at the recorded square face down and
			// swapping which of its sprites shows.
			if(action.kind == ActionType.OpenChess){
				OpenAction act = (OpenAction)action;
				ChessPieceView clickedPiece = this.replay.game.boardController.findPieceAt(act.row, act.col, false);
				//reset the open flag
				clickedPiece.piece.setFaceUp(false); //backward open
				clickedPiece.backSprite.setVisible(true);
				clickedPiece.faceSprite.setVisible(false);
				clickedPiece.game.boardController.board.lastChess = clickedPiece.piece;
			}else if (action.kind == ActionType.MoveChess){
				com.evdeno.ChineseDarkChess2.Store.MoveAction act = 
					(com.evdeno.ChineseDarkChess2.Store.MoveAction)action;
				com.evdeno.ChineseDarkChess2.MainGame.BoardController ctl =this.replay.game.boardController;
				int pieceIndex = act.pieceId;
				int rowOffset = act.offsetX;
				int colOffset = act.offsetY;
				ChessPieceView movedPiece = ctl.findPieceById(pieceIndex);
				// Offsets are subtracted here and added on the forward step; e.g. offsets (1,0)
				// took a piece from (3,2) to (4,2), so this returns it to (3,2).
				movedPiece.moveTo(movedPiece.piece.x - rowOffset, movedPiece.piece.y - colOffset);
			}else if (action.kind == ActionType.EatChess){
				com.evdeno.ChineseDarkChess2.Store.EatAction act = 
					(com.evdeno.ChineseDarkChess2.Store.EatAction)action;
				com.evdeno.ChineseDarkChess2.MainGame.BoardController ctl =this.replay.game.boardController;
				int pieceIndex = act.pieceId;
				int rowOffset = act.offsetX;
				int colOffset = act.offsetY;
				int targetIndex = act.targetId;
				ChessPieceView attacker = ctl.findPieceById(pieceIndex);
				ChessPieceView captured = ctl.findPieceById(targetIndex);
				//put the captured piece back where the attacker stands
				attacker.piece.revive(captured.piece);
				// Placed at the attacker's sprite position before the attacker moves back, because
				// that spot is the square the captured piece held.
				captured.faceSprite.setPosition(attacker.faceSprite.getX(), attacker.faceSprite.getY());
				com.evdeno.ChineseDarkChess2.MainGame.BoardController attackerCtl = attacker.game.boardController;
				// The captured list to take it from depends on whether its side is the player's
				// own side; both branches reset its scale to 1 from the top-left.
				if (captured.piece.getFaction() != attackerCtl.game.clockController.turnTracker.getMyFaction()){
					attackerCtl.game.boardController.bottomCapturedPieces.remove(captured);
					captured.faceSprite.setScaleCenter(0, 0);
					captured.faceSprite.setScale(1);
				}else{
					attackerCtl.game.boardController.topCapturedPieces.remove(captured);
					captured.faceSprite.setScaleCenter(0, 0);
					captured.faceSprite.setScale(1);
				}
				attacker.game.boardController.board.lastChess = attacker.piece;
				attacker.moveTo(attacker.piece.x - rowOffset, attacker.piece.y - colOffset);
			}
		}
		return true;
	}
}
