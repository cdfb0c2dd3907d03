// Stand-in for the AndEngine GLES1 class Entity.
package org.anddev.andengine.entity;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;

/**
 * A node of the scene: position, scale, rotation, colour, visibility, children and update
 * handlers. Nothing is drawn.
 */
public class Entity implements IEntity {
	protected float mX;
	protected float mY;
	protected boolean mVisible = true;
	protected float mRed = 1;
	protected float mGreen = 1;
	protected float mBlue = 1;
	protected float mAlpha = 1;
	protected float mScaleX = 1;
	protected float mScaleY = 1;
	protected float mScaleCenterX;
	protected float mScaleCenterY;
	protected float mRotation;
	protected float mRotationCenterX;
	protected float mRotationCenterY;

	private Entity mParent;
	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();

	public Entity() {
	}

	public Entity(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public boolean isVisible() {
		return this.mVisible;
	}

	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	public float getAlpha() {
		return this.mAlpha;
	}

	public void setAlpha(final float pAlpha) {
		this.mAlpha = pAlpha;
	}

	public void setScale(final float pScale) {
		this.mScaleX = pScale;
		this.mScaleY = pScale;
	}

	public void setScale(final float pScaleX, final float pScaleY) {
		this.mScaleX = pScaleX;
		this.mScaleY = pScaleY;
	}

	public void setScaleX(final float pScaleX) {
		this.mScaleX = pScaleX;
	}

	public void setScaleY(final float pScaleY) {
		this.mScaleY = pScaleY;
	}

	public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY) {
		this.mScaleCenterX = pScaleCenterX;
		this.mScaleCenterY = pScaleCenterY;
	}

	/** In degrees, about the rotation center. */
	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}

	public IEntity getChild(final int pIndex) {
		return this.mChildren.get(pIndex);
	}

	public int getChildCount() {
		return this.mChildren.size();
	}

	@Override
	public void attachChild(final IEntity pEntity) {
		// This stub casts to Entity, so any other IEntity throws ClassCastException, unlike
		// AndEngine, which takes any IEntity and sets its parent through the interface.
		final Entity entity = (Entity)pEntity;
		entity.mParent = this;
		this.mChildren.add(entity);
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.remove(pUpdateHandler);
	}

	/**
	 * Ticks this entity's update handlers, then its children. A handler that is unregistered
	 * during the tick, even from its own callback, is not called again.
	 */
	public void onUpdate(final float pSecondsElapsed) {
		if(!this.mUpdateHandlers.isEmpty()) {
			for(final IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(this.mUpdateHandlers)) {
				if(this.mUpdateHandlers.contains(updateHandler)) {
					updateHandler.onUpdate(pSecondsElapsed);
				}
			}
		}
		for(final Entity child : new ArrayList<Entity>(this.mChildren)) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	/**
	 * Turns a scene point into this entity's own coordinates, undoing the position, rotation and
	 * scale of this entity and of its parents.
	 */
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		final float[] point = (this.mParent == null) ? new float[] {pX, pY} : this.mParent.convertSceneToLocalCoordinates(pX, pY);
		float x = point[0] - this.mX;
		float y = point[1] - this.mY;
		if(this.mRotation != 0) {
			final double angle = Math.toRadians(-this.mRotation);
			final float dx = x - this.mRotationCenterX;
			final float dy = y - this.mRotationCenterY;
			x = this.mRotationCenterX + (float)(dx * Math.cos(angle) - dy * Math.sin(angle));
			y = this.mRotationCenterY + (float)(dx * Math.sin(angle) + dy * Math.cos(angle));
		}
		point[0] = this.mScaleCenterX + (x - this.mScaleCenterX) / this.mScaleX;
		point[1] = this.mScaleCenterY + (y - this.mScaleCenterY) / this.mScaleY;
		return point;
	}
}
