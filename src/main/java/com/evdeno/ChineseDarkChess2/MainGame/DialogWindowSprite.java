/*
 * Window frame of the draw-offer dialog. It takes every touch that lands on it without acting on
 * it.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class DialogWindowSprite extends Sprite
{
  DialogWindowSprite(DrawOfferDialog paramDrawOfferDialog, float paramFloat1, float paramFloat2, TextureRegion paramTextureRegion)
  {
    // The x of -1 is replaced when the dialog centers the window right after creating it.
    super(-1.0F, paramFloat2, paramTextureRegion);
  }

  public final boolean onAreaTouched(TouchEvent paramTouchEvent, float paramFloat1, float paramFloat2)
  {
    return true;
  }
}
