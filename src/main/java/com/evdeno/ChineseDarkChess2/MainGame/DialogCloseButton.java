/*
 * Close button of the draw-offer dialog. Pressing it declines the draw through the same path the
 * backdrop uses.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class DialogCloseButton extends Sprite
{
  private DrawOfferDialog dialog;

  DialogCloseButton(DrawOfferDialog paramDrawOfferDialog, float paramFloat1, float paramFloat2, TextureRegion paramTextureRegion)
  {
    super(576.0F, paramFloat2, paramTextureRegion);
    this.dialog = paramDrawOfferDialog;
  }

  public final boolean onAreaTouched(TouchEvent paramTouchEvent, float paramFloat1, float paramFloat2)
  {
    // Not gated by drawAllowed, unlike the agree and disagree buttons, so it declines whenever it
    // is pressed.
    if (paramTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
      this.dialog.declineDraw();
    }
    return true;
  }
}
