/*
 * Builds the horizontally scrollable strip of sixteen background thumbnails at the bottom of the
 * screen. The strip has a touch-absorbing backdrop, shadows on both edges, and lock icons on
 * thumbnails built with isLock false. Thumbnails and lock icons go into items, so show, hide and
 * drag move or toggle them together. The constructor ends by hiding the strip.
 * BackgroundSettingSprite calls show, and SettingMenu.clearSelection calls hide.
 */
package com.evdeno.ChineseDarkChess2.RoleBackgroundSetting;

import com.evdeno.AUtility.ScreenConfig;
import com.evdeno.AUtility.SceneLayer;
import com.evdeno.AUtility.scene.ImageSlideshow;
import com.evdeno.ChineseDarkChess2.protocol.Util;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.sprite.Sprite;

public final class ThumbnailStrip {

	private Sprite selectBoard;
	private Sprite shadowLeft;
	private Sprite shadowRight;
	/**
	 * Holds thumbnails and their lock icons in creation order; drag uses its first and last
	 * entries as scroll bounds.
	 */
	ArrayList items = new ArrayList();
	ImageSlideshow slideshow;

	RoleBackgroundScene scene;

	float offsetX;
	int selectedIndex = 0;

	public ThumbnailStrip(RoleBackgroundScene host, ImageSlideshow thumbSpriteA) {
		this.scene = host;
		this.slideshow = thumbSpriteA;

		selectBoard = new TouchBlockSprite(this, 0f, 380f, scene.settings.getRegion(RoleTexture.SelectBoardBack.name()));
		this.scene.scene.getChild(SceneLayer.ToolBack.ordinal()).attachChild(selectBoard);
		this.scene.scene.registerTouchArea(selectBoard, SceneLayer.ToolBack.ordinal());

		shadowLeft = new Sprite(0, 380f, scene.settings.getRegion(RoleTexture.ShadowLeft.name()));
		this.scene.scene.getChild(SceneLayer.ToolToy.ordinal()).attachChild(shadowLeft);
		shadowLeft.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		// The region is copied so that flipping this sprite does not also mirror shadowLeft, which
		// draws with the same region.
		shadowRight = new Sprite(-1, 380f, scene.settings.getRegion(RoleTexture.ShadowLeft.name()).deepCopy());
		this.scene.scene.getChild(SceneLayer.ToolToy.ordinal()).attachChild(shadowRight);
		shadowRight.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		shadowRight.setFlippedHorizontal(true);
		Util.alignShapeRight(shadowRight, ScreenConfig.screenWidth);

		// Thumbnails 6 to 16 use this value: it is false only when IsBEV, IsBEV2 and IsBBP are all
		// false.
		boolean isLock = true;
		if (scene.ebPrefs.IsBEV == false && scene.ebPrefs.IsBEV2 == false && scene.ebPrefs.IsBBP == false) {
			isLock = false;
		} else {
			isLock = true;
		}

		// Thumbnails are 142 apart starting at x 120; for example, index 15 lands at 120 + 15 ×
		// 142 = 2250. The first five always pass true and so never get a lock icon.
		addThumb(120, 397f, RoleTexture.ThumbBack01.name(), 0, true);
		addThumb(262, 397f, RoleTexture.ThumbBack02.name(), 1, true);
		addThumb(404, 397f, RoleTexture.ThumbBack03.name(), 2, true);
		addThumb(546, 397f, RoleTexture.ThumbBack04.name(), 3, true);
		addThumb(688, 397f, RoleTexture.ThumbBack05.name(), 4, true);
		addThumb(830, 397f, RoleTexture.ThumbBack06.name(), 5, isLock);
		addThumb(972, 397f, RoleTexture.ThumbBack07.name(), 6, isLock);
		addThumb(1114, 397f, RoleTexture.ThumbBack08.name(), 7, isLock);
		addThumb(1256, 397f, RoleTexture.ThumbBack09.name(), 8, isLock);
		addThumb(1398, 397f, RoleTexture.ThumbBack10.name(), 9, isLock);
		addThumb(1540, 397f, RoleTexture.ThumbBack11.name(), 10, isLock);
		addThumb(1682, 397f, RoleTexture.ThumbBack12.name(), 11, isLock);
		addThumb(1824, 397f, RoleTexture.ThumbBack13.name(), 12, isLock);
		addThumb(1966, 397f, RoleTexture.ThumbBack14.name(), 13, isLock);
		addThumb(2108, 397f, RoleTexture.ThumbBack15.name(), 14, isLock);
		addThumb(2250, 397f, RoleTexture.ThumbBack16.name(), 15, isLock);

		hide();
	}

	/**
	 * The thumbnail is always drawn at y 397, and a thumbnail built with isLock false also gets a
	 * lock icon 70 pixels to its right at y 422.
	 */
	private void addThumb(float x, float y, String textureName, int index, boolean isLock) {

		Sprite thumb = new RoleItemSprite(this, x, 397f, scene.settings.getRegion(textureName), isLock, index);
		scene.scene.getChild(SceneLayer.ToolBack.ordinal()).attachChild(thumb);
		scene.scene.registerTouchArea(thumb, SceneLayer.ToolBack.ordinal());
		items.add(thumb);

		// The lock icon is created for every thumbnail but only attached and tracked when isLock
		// is false.
		Sprite lock2 = new Sprite(x + 70, 422, scene.settings.getRegion(RoleTexture.Lock2.name()));

		if (isLock == false) {
			scene.scene.getChild(SceneLayer.ToolBack.ordinal()).attachChild(lock2);
			items.add(lock2);
		}
	}

	/**
	 * Visibility and touch are switched together, so hidden thumbnails do not react to touches.
	 */
	private void setStripVisible(boolean visible) {
		Util.setShapeVisible(selectBoard, visible);
		shadowLeft.setVisible(visible);
		shadowRight.setVisible(visible);
		for (int i = 0; i < items.size(); i++) {
			((Sprite) items.get(i)).setVisible(visible);
			((Sprite) items.get(i)).setIsIgnoreTouchArea(!visible);
		}
	}

	public void hide() {
		setStripVisible(false);
	}

	/**
	 * Moves every item by the change from sp's current x to newX, so the whole strip scrolls as
	 * one.
	 */
	final void drag(Sprite sp, float newX) {
		float diff = newX - sp.getX();

		// Rightward drags stop once the first item is past x 120. From exactly 120, a drag of +10
		// still moves it to 130, so the strip can overshoot by one step.
		if (diff > 0 && ((Sprite) items.get(0)).getX() > 120)
			return;

		// Leftward drags stop once the last item is left of screenWidth − 120. The last item is
		// the final lock icon when locks are present, otherwise the last thumbnail.
		if (diff < 0 && ((Sprite) items.get(items.size() - 1)).getX() < ScreenConfig.screenWidth - 120)
			return;

		for (int i = 0; i < items.size(); i++) {
			Sprite item = (Sprite) items.get(i);
			item.setPosition(item.getX() + diff, item.getY());

		}
	}

	public void show() {
		setStripVisible(true);

	}

}
