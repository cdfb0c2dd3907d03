/*
 * Full-screen dimming rectangle behind the draw-offer dialog. A press anywhere on it declines the
 * draw.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.input.touch.TouchEvent;

final class DialogBackdrop2 extends Rectangle
{
  private DrawOfferDialog dialog;

  DialogBackdrop2(DrawOfferDialog paramDrawOfferDialog, float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4)
  {
    // The position arguments are not used, so the rectangle always starts at the top-left corner.
    super(0.0F, 0.0F, paramFloat3, paramFloat4);
    this.dialog = paramDrawOfferDialog;
  }

  public final boolean onAreaTouched(TouchEvent paramTouchEvent, float paramFloat1, float paramFloat2)
  {
    if (paramTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
      this.dialog.declineDraw();
    }
    return true;
  }
}
