// Stand-in for the AndEngine GLES1 class Font.
package org.anddev.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.ITexture;

/** A typeface at a size and colour; text is measured with it, not drawn. */
public class Font {
	private final Paint mPaint;

	public Font(final ITexture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		this.mPaint = new Paint();
		this.mPaint.setTypeface(pTypeface);
		this.mPaint.setTextSize(pSize);
		this.mPaint.setAntiAlias(pAntiAlias);
		this.mPaint.setColor(pColor);
	}

	/** @return the width of the text in px. */
	public int getStringWidth(final String pText) {
		return (int)Math.ceil(this.mPaint.measureText(pText));
	}

	public int getLineHeight() {
		final Paint.FontMetrics fontMetrics = this.mPaint.getFontMetrics();
		return (int)Math.ceil(fontMetrics.descent - fontMetrics.ascent);
	}
}
