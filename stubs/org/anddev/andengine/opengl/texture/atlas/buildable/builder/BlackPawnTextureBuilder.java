// Stand-in for the AndEngine GLES1 class BlackPawnTextureBuilder.
package org.anddev.andengine.opengl.texture.atlas.buildable.builder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Packs regions, largest first, by splitting the free space of the atlas into a binary tree, with
 * the given spacing between them.
 */
public class BlackPawnTextureBuilder<T, A extends ITexture> implements ITextureBuilder<T, A> {
	private final int mTextureAtlasSourceSpacing;

	public BlackPawnTextureBuilder(final int pTextureAtlasSourceSpacing) {
		this.mTextureAtlasSourceSpacing = pTextureAtlasSourceSpacing;
	}

	@Override
	public void pack(final A pTextureAtlas, final List<TextureRegion> pTextureRegions) throws TextureAtlasSourcePackingException {
		final ArrayList<TextureRegion> textureRegions = new ArrayList<TextureRegion>(pTextureRegions);
		// Sorts by the longer side, largest first. AndEngine's builder sorts by width and then by
		// height, so regions can land elsewhere than they would there.
		Collections.sort(textureRegions, (a, b) -> Math.max(b.getWidth(), b.getHeight()) - Math.max(a.getWidth(), a.getHeight()));
		final int spacing = this.mTextureAtlasSourceSpacing;
		final Node root = new Node(0, 0, pTextureAtlas.getWidth() + spacing, pTextureAtlas.getHeight() + spacing);
		for(final TextureRegion textureRegion : textureRegions) {
			final Node node = root.insert(textureRegion.getWidth() + spacing, textureRegion.getHeight() + spacing);
			if(node == null) {
				throw new TextureAtlasSourcePackingException("Could not pack a region of " + textureRegion.getWidth() + "x" + textureRegion.getHeight() + " into the atlas.");
			}
			textureRegion.setTexturePosition(node.mX, node.mY);
		}
	}

	private static class Node {
		private final int mX;
		private final int mY;
		private final int mWidth;
		private final int mHeight;
		private Node mChildA;
		private Node mChildB;
		private boolean mUsed;

		Node(final int pX, final int pY, final int pWidth, final int pHeight) {
			this.mX = pX;
			this.mY = pY;
			this.mWidth = pWidth;
			this.mHeight = pHeight;
		}

		/** @return the free node the size was placed in, or null when there is no room. */
		Node insert(final int pWidth, final int pHeight) {
			if(this.mChildA != null) {
				final Node node = this.mChildA.insert(pWidth, pHeight);
				return (node != null) ? node : this.mChildB.insert(pWidth, pHeight);
			}
			if(this.mUsed || pWidth > this.mWidth || pHeight > this.mHeight) {
				return null;
			}
			if(pWidth == this.mWidth && pHeight == this.mHeight) {
				this.mUsed = true;
				return this;
			}
			if(this.mWidth - pWidth > this.mHeight - pHeight) {
				this.mChildA = new Node(this.mX, this.mY, pWidth, this.mHeight);
				this.mChildB = new Node(this.mX + pWidth, this.mY, this.mWidth - pWidth, this.mHeight);
			} else {
				this.mChildA = new Node(this.mX, this.mY, this.mWidth, pHeight);
				this.mChildB = new Node(this.mX, this.mY + pHeight, this.mWidth, this.mHeight - pHeight);
			}
			return this.mChildA.insert(pWidth, pHeight);
		}
	}
}
