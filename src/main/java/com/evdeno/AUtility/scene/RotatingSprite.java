package com.evdeno.AUtility.scene;

import com.evdeno.AUtility.ScreenConfig;

import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * A sprite that rotates.
 */
public final class RotatingSprite {
	/**
	 * The latest angle to rotate to.
	 */
	float angle;

	/**
	 * The object that holds this sprite.
	 */
	private TimedSceneController owner;

	/**
	 * The image region for this sprite.
	 */
	private TextureRegion region;

	/**
	 * The index of the layer to put this sprite.
	 */
	private int layerIndex;

	/**
	 * The horizontal position of this sprite.
	 */
	private float originX;

	/**
	 * The vertical position of this sprite.
	 */
	private float originY;

	/**
	 * How much time to wait between angle changes.
	 */
	private float interval;

	/**
	 * How much to increase the angle between changes.
	 */
	float step;

	/**
	 * The sprite to animate.
	 */
	Sprite sprite;

	/**
	 * The timer for triggering the angle increases.
	 */
	private TimerHandler timer;

	/**
	 * Constructor.
	 * 
	 * @param owner
	 *            the object that holds this sprite
	 * @param region
	 *            the image region for this sprite
	 * @param layerIndex
	 *            the index of the layer to put this sprite
	 */
	public RotatingSprite(TimedSceneController owner,
			TextureRegion region, int layerIndex) {

		// Centres the region on screen with integer division. A 481-wide screen and a 100-wide
		// region give x = 190.
		int x = (ScreenConfig.screenWidth - region.getWidth()) / 2;
		int y = (ScreenConfig.screenHeight - region.getHeight()) / 2;

		this.owner = owner;
		this.region = region;
		this.layerIndex = layerIndex;
		this.originX = x;
		this.originY = y;
		this.interval = (float)0.1;
		this.step = (float)30;

		// The sprite is attached hidden and only appears on show(). layerIndex must name an
		// existing child of the scene, or getChild fails here.
		this.sprite = new Sprite(this.originX, this.originY, this.region);
		this.owner.scene.getChild(this.layerIndex)
				.attachChild(this.sprite);
		this.sprite.setVisible(false);

		// Built but not registered until show(). Each 0.1 s tick adds 30 degrees, so a full turn
		// takes 1.2 s.
		this.timer = new TimerHandler(
				this.interval, true, new RotationTickCallback(this));
	}

	/**
	 * Starts or stops rotating.
	 * 
	 * @param active
	 *            whether the sprite should be rotating or not
	 */
	private void setActive(boolean active) {
		this.sprite.setVisible(active);
		Scene scene = this.owner.scene;

		// Hiding unregisters the timer, so the angle is kept and rotation resumes from it on the
		// next show().
		if (active == true) {
			scene.unregisterUpdateHandler(this.timer);
			scene.registerUpdateHandler(this.timer);
		} else {
			scene.unregisterUpdateHandler(this.timer);
		}
	}

	/**
	 * Makes the sprite visible and rotating.
	 */
	public final void show() {
		this.setActive(true);
	}

	/**
	 * Moves the sprite to a fixed vertical position.
	 * 
	 * @param x
	 *            unused
	 */
	public final void moveToBottom(float x) {
		// Only the vertical position changes; the current x is kept and the argument is ignored.
		this.originY = 188;
		this.sprite.setPosition(this.sprite.getX(), this.originY);
	}

	/**
	 * Makes the sprite invisible and stops the rotation.
	 */
	public final void hide() {
		this.setActive(false);
	}

	/**
	 * Scale down to make it smaller.
	 * 
	 * @param x
	 *            unused
	 */
	public final void scaleDown(float x) {
		// Always scales to 0.6, whatever the argument.
		this.sprite.setScale(0.6f);
	}

	/**
	 * Stops the rotation from repeating.
	 */
	public final void stopAutoReset() {
		// The timer stays registered. After its next expiry it does not restart, so the rotation
		// advances at most one more step.
		this.timer.setAutoReset(false);
	}
}
