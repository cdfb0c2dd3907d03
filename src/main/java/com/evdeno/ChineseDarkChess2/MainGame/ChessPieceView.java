/*
 * Keeps the two sprites of one dark chess piece, a back and a face, in step with its Chess model.
 * The constructor attaches both sprites to the Toy layer with the face hidden, then places them
 * from the model's cell. openPiece, moveTo and eatPiece each follow the same path. Each plays a
 * click and adds an action to the replay store when recording, then changes the model and updates
 * the sprites. Each then marks the board's last piece and shadow and refreshes the long-catch
 * warning. Outside Replay mode each also updates the tie counter and rule checker, and each
 * finally refreshes the draw notice.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.AUtility.Logger;
import com.evdeno.AUtility.SceneLayer;
import com.evdeno.ChineseDarkChess2.Store.EatAction;
import com.evdeno.ChineseDarkChess2.Store.MoveAction;
import com.evdeno.ChineseDarkChess2.Store.OpenAction;
import com.evdeno.chess.Chess;
import com.evdeno.chess.CommandType;
import com.evdeno.chess.PieceType;
import com.evdeno.chess.Side;

import java.util.Objects;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public final class ChessPieceView {
   /**
    * Face-down image; openPiece hides it.
    */
   Sprite backSprite;
   /**
    * Face image chosen by faction and kind; it starts hidden and openPiece shows it.
    */
   Sprite faceSprite;
   /**
    * Board model; its x and y give the cell used for the screen position and for replay offsets.
    */
   Chess piece;
   GameScene game;

   ChessPieceView(GameScene game, Chess piece) {
      this.game = game;
      this.piece = piece;
      this.backSprite = new Sprite(0.0F, 0.0F, this.game.settings.getRegion(TextureName.ChessBack.name()));
      this.game.scene.getChild(SceneLayer.Toy.ordinal()).attachChild(this.backSprite);
      String faceName = textureNameFor(this.piece);
      this.faceSprite = new Sprite(0.0F, 0.0F, this.game.settings.getRegion(faceName));
      this.game.scene.getChild(SceneLayer.Toy.ordinal()).attachChild(this.faceSprite);
      this.faceSprite.setVisible(false);
      this.refreshFace();
      this.updatePosition();
   }

   /**
    * Red pieces get R names and any other faction gets B names. The number runs from 7 for General
    * down to 2 for Cannon, and every other kind falls to 1. For example, a Red Horse gives R3.
    */
   private static String textureNameFor(Chess chess) {
      String name;
      if(chess.getFaction() == Side.Red) {
         if(chess.getKind() == PieceType.General) {
            name = TextureName.R7.name();
         } else if(chess.getKind() == PieceType.Advisor) {
            name = TextureName.R6.name();
         } else if(chess.getKind() == PieceType.Elephant) {
            name = TextureName.R5.name();
         } else if(chess.getKind() == PieceType.Chariot) {
            name = TextureName.R4.name();
         } else if(chess.getKind() == PieceType.Horse) {
            name = TextureName.R3.name();
         } else if(chess.getKind() == PieceType.Cannon) {
            name = TextureName.R2.name();
         } else {
            name = TextureName.R1.name();
         }
      } else if(chess.getKind() == PieceType.General) {
         name = TextureName.B7.name();
      } else if(chess.getKind() == PieceType.Advisor) {
         name = TextureName.B6.name();
      } else if(chess.getKind() == PieceType.Elephant) {
         name = TextureName.B5.name();
      } else if(chess.getKind() == PieceType.Chariot) {
         name = TextureName.B4.name();
      } else if(chess.getKind() == PieceType.Horse) {
         name = TextureName.B3.name();
      } else if(chess.getKind() == PieceType.Cannon) {
         name = TextureName.B2.name();
      } else {
         name = TextureName.B1.name();
      }

      return name;
   }

   /**
    * With moved false the warning is always hidden. Otherwise isPerpetual is asked with 6, then 5,
    * then 4, so the largest match wins. A true result for 6 shows (7, 7), one only for 5 shows (6,
    * 7), and one only for 4 shows (5, 7); if none match, the warning is hidden.
    */
   private void updateLongCatchWarning(boolean moved, Chess chess) {
      if(moved == false) {
         this.game.hideLongCatchWarning();
      } else if(this.game.boardController.ruleChecker.isPerpetual(chess, 6)) {
         this.game.showLongCatchWarning(7, 7);
      } else if(this.game.boardController.ruleChecker.isPerpetual(chess, 5)) {
         this.game.showLongCatchWarning(6, 7);
      } else if(this.game.boardController.ruleChecker.isPerpetual(chess, 4)) {
         this.game.showLongCatchWarning(5, 7);
      } else {
         this.game.hideLongCatchWarning();
      }

   }

   /**
    * The notice needs a tie counter of at least 15: a counter of 14 hides it, and a counter of 15
    * passes 15 and 40.
    */
   private void updateDrawNotice() {
      if(this.game.boardController.tieCounter.getValue() >= 15) {
         this.game.showEmptyMoveCount(this.game.boardController.tieCounter.getValue(), 40);
      } else {
         this.game.hideDrawNotice();
      }

   }

   /**
    * Looks the texture up again from the model's current faction and kind, so the face sprite
    * follows any change to the model.
    */
   final void refreshFace() {
      String faceName = textureNameFor(this.piece);
      TextureRegion region = this.game.settings.getRegion(faceName);
      this.faceSprite.setTextureRegion(region);
   }

   /**
    * Unlike open and eat, a move increments the tie counter and passes true to the long-catch
    * check, so repeated moves can raise both notices.
    */
   public final void moveTo(int targetX, int targetY) {
      this.game.soundStore.playSound(SoundEffect.ChessClick.name());
      // Offsets are taken before piece.moveTo changes x and y. Moving from x 2 to x 4 stores
      // offsetX 2.
      if(this.game.replayController.recording) {
         ReplayToolbar replay = this.game.replayController;
         MoveAction action = new MoveAction(Objects.requireNonNull(replay.store));
         action.pieceId = this.piece.getCid();
         action.offsetX = targetX - this.piece.x;
         action.offsetY = targetY - this.piece.y;
         replay.store.add(action);
      }

      Logger.logMessage("moveChess:");
      this.piece.moveTo(targetX, targetY);
      this.updatePosition();
      this.game.boardController.board.lastChess = this.piece;
      this.game.boardController.showShadow(this.faceSprite.getX(), this.faceSprite.getY());
      this.updateLongCatchWarning(true, this.piece);
      // In Replay mode the tie counter and rule checker are left untouched.
      if(this.game.gameMode != GameMode.Replay) {
         this.game.boardController.tieCounter.increment();
         this.game.boardController.ruleChecker.push(this.piece, CommandType.MoveChess, targetX, targetY);
      }

      this.updateDrawNotice();
   }

   /**
    * The capturing piece takes the target's cell. The model's moveToGraveyard receives the target,
    * the face sprite jumps to the target's face position, and the controller collects the captured
    * view.
    */
   public final void eatPiece(ChessPieceView target) {
      this.game.soundStore.playSound(SoundEffect.ChessClick.name());
      // Offsets are taken before moveToGraveyard changes positions.
      if(this.game.replayController.recording) {
         ReplayToolbar replay = this.game.replayController;
         EatAction action = new EatAction(Objects.requireNonNull(replay.store));
         action.pieceId = this.piece.getCid();
         action.offsetX = target.piece.x - this.piece.x;
         action.offsetY = target.piece.y - this.piece.y;
         action.targetId = target.piece.getCid();
         replay.store.add(action);
      }

      Logger.logMessage("eatChess:");
      this.piece.moveToGraveyard(target.piece);
      // Only the face sprite is moved, taking the target sprite's coordinates rather than calling
      // updatePosition.
      this.faceSprite.setPosition(target.faceSprite.getX(), target.faceSprite.getY());
      this.game.boardController.addCapturedPiece(target);
      this.game.boardController.board.lastChess = this.piece;
      this.game.boardController.showShadow(this.faceSprite.getX(), this.faceSprite.getY());
      this.updateLongCatchWarning(false, this.piece);
      if(this.game.gameMode != GameMode.Replay) {
         // A capture resets the tie counter, as an open does, and records EatChess with -1 for
         // both coordinates.
         this.game.boardController.tieCounter.reset();
         this.game.boardController.ruleChecker.push(this.piece, CommandType.EatChess, -1, -1);
      }

      this.updateDrawNotice();
   }

   final void updatePosition() {
      // Board origin at (116, 97), cells are 72 pixels wide
      float screenX = (float)(116 + 72 * this.piece.x);
      // For cell x 2, y 3 this gives (260, 313).
      float screenY = (float)(97 + 72 * this.piece.y);
      this.backSprite.setPosition(screenX, screenY);
      this.faceSprite.setPosition(screenX, screenY);
   }

   public final void openPiece() {
      this.game.soundStore.playSound(SoundEffect.ChessClick.name());
      if(this.game.replayController.recording) {
         ReplayToolbar replay = this.game.replayController;
         OpenAction action = new OpenAction(Objects.requireNonNull(replay.store));
         // The replay open action stores the model's x as row and y as col.
         action.row = this.piece.x;
         action.col = this.piece.y;
         replay.store.add(action);
      }

      Logger.logMessage("openChess:");
      // The model is flipped first, then the visible sprite swaps from back to face.
      this.piece.setFaceUp(true);
      this.backSprite.setVisible(false);
      this.faceSprite.setVisible(true);
      this.game.boardController.board.lastChess = this.piece;
      this.game.boardController.showShadow(this.faceSprite.getX(), this.faceSprite.getY());
      this.updateLongCatchWarning(false, this.piece);
      if(this.game.gameMode != GameMode.Replay) {
         this.game.boardController.tieCounter.reset();
         this.game.boardController.ruleChecker.push(this.piece, CommandType.OpenChess, -1, -1);
      }

      this.updateDrawNotice();
   }
}
