/*
 * Agree button of the draw-offer dialog. A press while the dialog allows it greys the button,
 * hides the dialog, tells the opponent the tie is accepted and ends the game as a tie.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.AUtility.GameResult;
import com.evdeno.ChineseDarkChess2.protocol.ActionType;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class AgreeDrawButton extends Sprite
{
  private DrawOfferDialog dialog;

  AgreeDrawButton(DrawOfferDialog paramDrawOfferDialog, float paramFloat1, float paramFloat2, TextureRegion paramTextureRegion)
  {
    // The x argument is not used. The button always sits at x 272, the same number the dialog uses
    // to place the button's label.
    super(272.0F, paramFloat2, paramTextureRegion);
    this.dialog = paramDrawOfferDialog;
  }

  public final boolean onAreaTouched(TouchEvent paramTouchEvent, float paramFloat1, float paramFloat2)
  {
    if ((paramTouchEvent.getAction() == TouchEvent.ACTION_DOWN) && (this.dialog.drawAllowed)) {
      setColor(0.7F, 0.7F, 0.7F);
      DrawOfferDialog localDrawOfferDialog = this.dialog;
      localDrawOfferDialog.setDialogVisible(false);
      localDrawOfferDialog.game.boardController.messenger.sendCommand(ActionType.AgreeTie);
      localDrawOfferDialog.game.endGameSimple(GameResult.Tie);
    }
    return true;
  }
}
