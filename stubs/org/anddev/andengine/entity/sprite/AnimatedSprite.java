// Stand-in for the AndEngine GLES1 class AnimatedSprite.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends TiledSprite {
	private long mFrameDurationMilliseconds;
	private float mSecondsSinceFrame;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion);
	}

	/** Shows every tile in turn, each for the given time, over and over. */
	public AnimatedSprite animate(final long pFrameDurationEach) {
		if(this.mFrameDurationMilliseconds == 0) {
			this.registerUpdateHandler(new IUpdateHandler() {
				@Override
				public void onUpdate(final float pSecondsElapsed) {
					AnimatedSprite.this.onAnimationUpdate(pSecondsElapsed);
				}
			});
		}
		this.mFrameDurationMilliseconds = pFrameDurationEach;
		this.mSecondsSinceFrame = 0;
		return this;
	}

	private void onAnimationUpdate(final float pSecondsElapsed) {
		final float frameSeconds = this.mFrameDurationMilliseconds / 1000f;
		this.mSecondsSinceFrame += pSecondsElapsed;
		while(this.mSecondsSinceFrame >= frameSeconds) {
			this.mSecondsSinceFrame -= frameSeconds;
			final TiledTextureRegion tiledTextureRegion = this.getTextureRegion();
			// Steps on from whatever tile is current and wraps after the last, whereas AndEngine's
			// animate restarts from the first tile on each call.
			this.setCurrentTileIndex((tiledTextureRegion.getCurrentTileIndex() + 1) % tiledTextureRegion.getTileCount());
		}
	}
}
