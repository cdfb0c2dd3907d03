/*
 * Sprite whose initial region comes from a KeyedTextureHolder; setTextureKey asks that holder to
 * load the texture for a key, and an unknown key leaves the holder unchanged.
 */
package com.evdeno.AUtility.text;

import com.evdeno.AUtility.ui.KeyedTextureHolder;

import org.anddev.andengine.entity.sprite.Sprite;

@Deprecated
public final class TexturedSprite extends Sprite {
	private KeyedTextureHolder textureHolder;

	public TexturedSprite(float pX, float pY,
			KeyedTextureHolder textureHolder) {
		super(pX, pY, textureHolder.getRegion());
		this.textureHolder = textureHolder;
	}

	public final void setTextureKey(final String pKey) {
		textureHolder.selectTexture(pKey);
	}
}
