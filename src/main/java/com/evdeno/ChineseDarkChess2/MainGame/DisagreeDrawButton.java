/*
 * Disagree button of the draw-offer dialog. A press while drawAllowed is set greys the button and
 * declines the draw.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class DisagreeDrawButton extends Sprite
{
  private DrawOfferDialog dialog;

  DisagreeDrawButton(DrawOfferDialog paramDrawOfferDialog, float paramFloat1, float paramFloat2, TextureRegion paramTextureRegion)
  {
    super(418.0F, paramFloat2, paramTextureRegion);
    this.dialog = paramDrawOfferDialog;
  }

  public final boolean onAreaTouched(TouchEvent paramTouchEvent, float paramFloat1, float paramFloat2)
  {
    // Presses are ignored until EnableDrawRunnable sets drawAllowed; that runnable also clears the
    // grey tint set here.
    if ((paramTouchEvent.getAction() == TouchEvent.ACTION_DOWN) && (this.dialog.drawAllowed)) {
      setColor(0.7F, 0.7F, 0.7F);
      this.dialog.declineDraw();
    }
    return true;
  }
}
