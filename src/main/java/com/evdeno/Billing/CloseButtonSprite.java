/*
 * Sprite that closes the purchase screen: a touch-down greys the button and finishes the activity
 * held by the PurchaseManager.
 */
package com.evdeno.Billing;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class CloseButtonSprite extends Sprite {
  private PurchaseManager activity;

  CloseButtonSprite(final PurchaseManager act, float pX, float pY,
      final TextureRegion pTextureRegion) {
    // Placed at (2, 2) in its parent's coordinates.
    super(2.0f, 2.0f, pTextureRegion);
    this.activity = act;
  }

  @Override
  public final boolean onAreaTouched(
      final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
      final float pTouchAreaLocalY) {
    // Only ACTION_DOWN acts; returning true for every action reports each touch as handled.
    switch (pSceneTouchEvent.getAction()) {
      case TouchEvent.ACTION_DOWN:
        this.setColor(0.7f, 0.7f, 0.7f);
        this.activity.activity.finish();
        break;
      default:
        break;
    }
    return true;
  }
}
