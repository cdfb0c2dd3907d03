/*
 * One card in the background thumbnail strip that turns touches into a tap, a drag or a fling. It
 * records where and when a press started, drags the strip while the finger moves, and on release
 * either opens the card's image (or a toast when locked) or sets the strip's fling step and frame
 * counter that RoleBackgroundScene.onFastTick plays out.
 */
package com.evdeno.ChineseDarkChess2.RoleBackgroundSetting;

import com.evdeno.AUtility.ScreenConfig;

import java.util.Date;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class RoleItemSprite extends Sprite {

    private float touchStartX;
    private boolean dragging;
    private Date touchStartTime;
    private final boolean unlocked;
    private final int itemIndex;
    private ThumbnailStrip panel;

    RoleItemSprite(final ThumbnailStrip panel, float x, float y, 
                    TextureRegion imageRegion, boolean unlocked, int itemIndex) {
        super(x, y, imageRegion);
        this.dragging = false;
        
        this.panel = panel;
        this.unlocked = unlocked;
        this.itemIndex = itemIndex;
    }

    @Override
    public final boolean onAreaTouched(TouchEvent evt, float localX, float localY) {
        switch (evt.getAction()) {
            case TouchEvent.ACTION_DOWN:
                // Zeroing the frame counter stops any fling still running when a new press begins.
                panel.selectedIndex = 0;
                dragging=true;
                touchStartX = evt.getX();
                touchStartTime = new Date();
                break;
            case TouchEvent.ACTION_MOVE:
                if (dragging) {
                    float touchMoveX = evt.getX();
                    // Passes the x that would center this card under the finger.
                    panel.drag(this,touchMoveX - this.getWidthScaled()/2);
                }
                break;
            case TouchEvent.ACTION_UP:
                // The dragging flag ensures touchStartX and touchStartTime were set by a press on
                // this card.
                if (!dragging)
                    break;
                dragging=false;                
                float offset = evt.getX()-touchStartX;
                long duration = new Date().getTime() - touchStartTime.getTime();
                // Movement under 10 pixels counts as a tap, however long the press lasted.
                if (Math.abs(offset) < 10){
                    if (unlocked)
                        panel.slideshow.showImage(itemIndex);
                    else
                        panel.scene.dialogs.showLongToast("請購買棋組加強版");
                }
                else if (duration < 500) {
                    // a quick swipe flings the cards; wider swipes keep moving for more frames
                    float speedFactor = Math.abs(offset) > 250 ? 0.8f : Math.abs(offset) > 200 ? 0.7f : Math.abs(offset) > 150 ? 0.6f : Math.abs(offset) > 100 ? 0.5f : 0.4f;
                    // Example: a 220-pixel swipe right in under 500 ms picks factor 0.7, a step of
                    // round(220 * 0.35) = 77 per frame and round(0.7 * cellHeight) frames; drags
                    // of 500 ms or longer give no fling.
                    panel.offsetX = Math.round(offset * 0.35f);
                    panel.selectedIndex = Math.round(speedFactor * ScreenConfig.cellHeight);
                }
                break;
        }
        return true;
    }
}
