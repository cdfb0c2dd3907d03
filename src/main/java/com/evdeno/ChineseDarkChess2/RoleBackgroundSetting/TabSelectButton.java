/*
 * Tab button on the background settings panel that selects tab 4 on touch-down. It uses the
 * panel's enabled flag so that touches arriving during a tab switch are dropped.
 */
package com.evdeno.ChineseDarkChess2.RoleBackgroundSetting;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * 选择分页
 */
final class TabSelectButton extends AnimatedSprite {
	private BackgroundSettingPanel owner;
	

	TabSelectButton(BackgroundSettingPanel owner, float pX, float pY, TiledTextureRegion region) {
		// Fixed at position 300,290.
		super(300, 290, region);
		this.owner = owner;
	}

	// 事件处理（选择模式的触摸事件）
	@Override
	public final boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		
		switch (pSceneTouchEvent.getAction()) {
		case TouchEvent.ACTION_DOWN:
			if (owner.enabled){
				owner.enabled=false;
				owner.selectTab(4);
				owner.enabled=true;
			}
			break;
		}
		// Returning true consumes every touch action, not only the down.
		return true;
	}
}
