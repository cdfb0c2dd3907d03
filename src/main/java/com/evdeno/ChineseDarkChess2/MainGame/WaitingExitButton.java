package com.evdeno.ChineseDarkChess2.MainGame;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class WaitingExitButton extends Sprite
{
  private WaitingDialog owner;

  WaitingExitButton(WaitingDialog paramWaitingDialog, float paramFloat1, float paramFloat2, TextureRegion paramTextureRegion)
  {
    // The x argument is ignored; the button always sits at x 400.
    super(400.0F, paramFloat2, paramTextureRegion);
    this.owner = paramWaitingDialog;
  }

  public final boolean onAreaTouched(TouchEvent paramTouchEvent, float paramFloat1, float paramFloat2)
  {
    // Only ACTION_DOWN counts, so the game is left on the first press and the waiting dialog
    // closes. Returning true consumes all touch actions.
    if (paramTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
      setColor(0.7F, 0.7F, 0.7F);
      this.owner.gameScene.requestQuit();
      this.owner.hide();
    }
    return true;
  }
}
