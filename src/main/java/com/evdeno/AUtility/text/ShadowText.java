/*
 * Draws a string with a drop shadow by pairing two AlignedText objects that use the same font,
 * alignment and maximum length. The shadow copy sits at the origin plus a fixed offset. Both are
 * attached to one child layer of the scene, with the shadow attached first. Every setter forwards
 * the same value to both texts so they stay in step. The exception is applyEffects, which gives
 * each text its own color. The getters read only the main text.
 */
package com.evdeno.AUtility.text;

import android.opengl.GLES10;

import com.evdeno.AUtility.ui.ChessColor;
import com.evdeno.AUtility.ui.EffectBinder;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

public final class ShadowText {
	/**
	 * Foreground text drawn at the origin; it is the source for getText, getWidth, getHeight and
	 * isVisible.
	 */
	private AlignedText mainText;
	/**
	 * Copy of the main text, drawn offset and underneath it.
	 */
	private AlignedText shadowText;

	private float originX;
	private float originY;
	private Font font;
	private HorizontalAlign align;
	/**
	 * Offsets are fixed at construction; no method here moves either text afterwards.
	 */
	private float shadowOffsetX;
	private float shadowOffsetY;
	private Scene scene;
	private int layerIndex;

	public ShadowText(final float pX, final float pY, final Font pFont,
			final String pText, final int pMaximumLength,
			final HorizontalAlign pHorizontalAlign,
			final float pShadowOffsetX, final float pShadowOffsetY,
			final Scene pScene, final int pLayerIndex) {
		this.originX = pX;
		this.originY = pY;
		this.font = pFont;
		this.align = pHorizontalAlign;
		this.shadowOffsetX = pShadowOffsetX;
		this.shadowOffsetY = pShadowOffsetY;
		this.scene = pScene;
		this.layerIndex = pLayerIndex;

		mainText = new AlignedText(this.originX, this.originY, this.font,
				pText, this.align, pMaximumLength);
		// Example: origin (100, 50) with offsets 2 and 3 puts the shadow's anchor at (102, 53).
		shadowText = new AlignedText(this.originX + this.shadowOffsetX,
				this.originY + this.shadowOffsetY, this.font, pText,
				this.align, pMaximumLength);

		// order is important, shadow first, main on top
		this.scene.getChild(this.layerIndex).attachChild(shadowText);
		this.scene.getChild(this.layerIndex).attachChild(mainText);
	}

	/**
	 * Uses one offset for both axes, so shadowOffset 2 gives the shadow an anchor at (pX + 2, pY +
	 * 2).
	 */
	public ShadowText(final float pX, final float pY, final Font pFont,
			final String pText, final int pMaximumLength,
			final HorizontalAlign pHorizontalAlign, final float shadowOffset,
			final Scene pScene, final int pLayerIndex) {
		this(pX, pY, pFont, pText, pMaximumLength, pHorizontalAlign,
				shadowOffset, shadowOffset, pScene, pLayerIndex);
	}

	public final void applyBlendFunction() {
		// Standard alpha blending: the incoming color is weighted by its alpha and what is already
		// drawn by one minus that alpha.
		mainText.setBlendFunction(GLES10.GL_SRC_ALPHA,
				GLES10.GL_ONE_MINUS_SRC_ALPHA);
		shadowText.setBlendFunction(GLES10.GL_SRC_ALPHA,
				GLES10.GL_ONE_MINUS_SRC_ALPHA);
	}

	public final void setScale(final float pScale) {
		mainText.setScale(pScale);
		shadowText.setScale(pScale);
	}

	public final void resetScaleCenter(final float pScaleCenterX,
			final float pScaleCenterY) {
		// Both scale centers go to the local origin 0,0 of each text, so scaling grows from that
		// corner on both.
		mainText.setScaleCenter(0, 0);
		shadowText.setScaleCenter(0, 0);
	}

	public final void applyEffects(final ChessColor fontColor,
			final ChessColor shadowColor) {
		// This is the one setter that differs per text: the font color goes to the main text and
		// the shadow color to the shadow.
		EffectBinder.applyColor(mainText, fontColor);
		EffectBinder.applyColor(shadowText, shadowColor);
	}

	public final void setText(final String pText) {
		mainText.setText(pText);
		shadowText.setText(pText);
	}

	public final void setVisible(final boolean pVisible) {
		mainText.setVisible(pVisible);
		shadowText.setVisible(pVisible);
	}

	/**
	 * The main text alone is read, since setText always writes the same string to both texts.
	 */
	public final String getText() {
		return mainText.getText();
	}

	public final void setAlpha(final float pAlpha) {
		mainText.setAlpha(pAlpha);
		shadowText.setAlpha(pAlpha);
	}

	public final float getWidth() {
		return mainText.getWidth();
	}

	public final float getHeight() {
		return mainText.getHeight();
	}

	public final boolean isVisible() {
		return mainText.isVisible();
	}

}
