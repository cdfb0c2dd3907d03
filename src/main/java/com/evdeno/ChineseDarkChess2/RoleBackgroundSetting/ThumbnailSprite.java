/*
 * Shows one chess-set thumbnail that turns touches into a drag, a tap or a swipe. Down resets the
 * panel's scrollSpeed and records where and when the touch began. Move shifts the whole row
 * through ThemePanel.scrollThumbnails. Up treats a movement of under 10 pixels as a tap. A tap
 * selects the set or shows a toast when the set is locked; a faster, longer movement starts
 * inertial scrolling.
 */
package com.evdeno.ChineseDarkChess2.RoleBackgroundSetting;

import com.evdeno.AUtility.ScreenConfig;

import java.util.Date;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class ThumbnailSprite extends Sprite {

	private ThemePanel panel;

	private final boolean unlocked;

	private final int index;

	private boolean dragging = false;

	private float touchStartX;

	private Date touchStartTime;

	ThumbnailSprite(final ThemePanel panel, final float x, final float y,
			final TextureRegion region, final boolean unlocked, final int index) {
		super(x, y, region);
		this.panel = panel;
		this.unlocked = unlocked;
		this.index = index;
	}

	@Override
	public final boolean onAreaTouched(final TouchEvent te, final float texPosX,
			final float texPosY) {
		switch (te.getAction()) {
		// Down
		case TouchEvent.ACTION_DOWN:
		    this.panel.scrollSpeed = 0;
		    this.dragging = true;
		    this.touchStartX = te.getX();
		    this.touchStartTime = new Date();
		    break;
		// Drag
		case TouchEvent.ACTION_MOVE:
		    if (this.dragging) {
				// Subtracting half the scaled width makes the thumbnail's centre follow the
				// finger.
				this.panel.scrollThumbnails(this, te.getX() - getWidthScaled() / 2);
		    }
		    break;
		// Up
		case TouchEvent.ACTION_UP:
		    this.dragging = false;
		    final float dx = te.getX() - this.touchStartX;
		    final long dt = new Date().getTime() - this.touchStartTime.getTime();
		    // For example, dx = 6 is a tap. A swipe of dx = -220 in under 500 ms gives k = 0.7,
		    // scrollOffset = round(-220 * 0.35) = -77 and scrollSpeed = round(0.7 * cellHeight).
		    if (Math.abs(dx) < 10) {
		       	if (this.unlocked) {
			        this.panel.themeSelector.selectIndex(ThumbnailSprite.this.index);
		       	}
		       	else {
		       		this.panel.scene.dialogs.showLongToast("請購買棋組加強版");
		       	}
			} else {
		        // Quick swipe: start inertial scrolling, faster for longer swipes
		        if (dt < 500) {
			        float k = 0.0f;
			        if (Math.abs(dx) > 250.0f) {
			            k = 0.8f;
			        } else {
			            if (Math.abs(dx) > 200.0f) {
				            k = 0.7f;

			            } else {
				            if (Math.abs(dx) > 150.0f) {
					            k = 0.6f;
				            } else {
					            if (Math.abs(dx) > 100.0f) {
						            k = 0.5f;
					            } else {
						            k = 0.4f;
					            }
				            }
	 
			            }
	
		    	    }
	                
			        this.panel.scrollOffset = Math.round(dx * 0.35f);
			        this.panel.scrollSpeed = Math.round(k * ScreenConfig.cellHeight);

		        }
	        }
			break;
		}
		// Returning true for every action reports the touch as handled.
		return true;
	}

}
