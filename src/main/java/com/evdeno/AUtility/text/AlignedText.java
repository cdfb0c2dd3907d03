/*
 * Keeps a ChangeableText pinned to an anchor point (x, y) for right or center alignment. The
 * anchor is stored separately from the drawn position. After construction, setPosition and
 * setText, the text is moved again from that anchor. Right alignment puts the text's left edge at
 * anchor x minus the string width measured by the font. Center alignment shifts it left by half of
 * the entity's current width. Left alignment leaves the position that the superclass set.
 */
package com.evdeno.AUtility.text;

import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

public final class AlignedText extends ChangeableText {
	private HorizontalAlign align;
	/**
	 * Last width used for right alignment; updateRightAligned moves the text only when the
	 * measured width differs from it.
	 */
	private int lastWidth = 0;
	/**
	 * Anchor coordinates, not the drawn position; the drawn x is derived from them by the update
	 * methods.
	 */
	private float x;
	private float y;
	private Font font;
	private String text;

	public AlignedText(final float pX, final float pY, final Font pFont,
			final String pText, final HorizontalAlign pHorizontalAlign,
			final int pMaximumLength) {
		super(pX, pY, pFont, pText, pHorizontalAlign, pMaximumLength);
		this.x = pX;
		this.y = pY;
		this.align = pHorizontalAlign;
		this.font = pFont;
		this.text = pText;
		if (this.align == HorizontalAlign.RIGHT) {
			updateRightAligned();
		} else if (this.align == HorizontalAlign.CENTER) {
			updateCenterAligned();
		}
	}

	// Moves the text so that its right edge sits on the anchor x.
	private void updateRightAligned() {
		int width = this.font.getStringWidth(text);
		// Example: anchor x 200 and string width 50 put the text at x 150, so its right edge lands
		// on 200.
		if (width != lastWidth) {
			super.setPosition(x - width, y);
			lastWidth = width;
		}
	}

	// Centers the text horizontally around the anchor x.
	private void updateCenterAligned() {
		// Writes mX directly instead of calling setPosition, because the overridden setPosition
		// calls this method again and would recurse. Example: anchor x 100 and mWidth 40 give a
		// rotation center of 20 and mX of 80; y is left as it is.
		mRotationCenterX = mWidth / 2f;
		mX = x - mRotationCenterX;
	}

	@Override
	public final void setPosition(final float pX, final float pY) {
		super.setPosition(pX, pY);
		this.x = pX;
		this.y = pY;
		// The superclass has just placed the text at the raw anchor x, so the cached width is
		// cleared to force the right-alignment move.
		lastWidth = 0;
		if (align == HorizontalAlign.RIGHT) {
			updateRightAligned();
		} else if (align == HorizontalAlign.CENTER) {
			updateCenterAligned();
		}
	}

	@Override
	public final void setText(final String pText) {
		super.setText(pText);
		// Stored before realigning because updateRightAligned measures this field, not the
		// superclass's text.
		this.text = pText;
		if (align == HorizontalAlign.RIGHT) {
			updateRightAligned();
		} else if (align == HorizontalAlign.CENTER) {
			updateCenterAligned();
		}
	}
}
