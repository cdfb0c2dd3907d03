/*
 * Builds the chess-set theme picker: a board background, edge shadows, a fixed 16-piece preview
 * grid, and a horizontally scrollable row of set thumbnails. Each ThumbnailSprite calls
 * scrollThumbnails while being dragged, and it writes scrollOffset and scrollSpeed after a quick
 * swipe. Tapping a thumbnail asks themeSelector to select its index. show and hide toggle the
 * background, the shadows and everything in thumbnails, and they also turn touch on or off for the
 * thumbnails.
 */
package com.evdeno.ChineseDarkChess2.RoleBackgroundSetting;

import com.evdeno.AUtility.ScreenConfig;
import com.evdeno.AUtility.SceneLayer;
import com.evdeno.AUtility.ui.IndexedTextureHolder;
import com.evdeno.ChineseDarkChess2.MainGame.TextureName;
import com.evdeno.ChineseDarkChess2.protocol.Util;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public final class ThemePanel {

	private Sprite boardBack;

	private Sprite shadowLeft;

	private Sprite shadowRight;

	private ArrayList overlays = new ArrayList();

	/**
	 * Thumbnails and their lock icons are held in one list, so scrolling moves each lock together
	 * with its thumbnail.
	 */
	ArrayList thumbnails = new ArrayList();

	RoleBackgroundScene scene;

	IndexedTextureHolder themeSelector;

	/**
	 * Written by ThumbnailSprite when a quick swipe ends: the offset is 0.35 of the swipe
	 * distance, and the speed is scaled from the swipe length.
	 */
	float scrollOffset;

	int scrollSpeed = 0;

	public ThemePanel(final RoleBackgroundScene scene, final IndexedTextureHolder themeSelector) {
		this.scene = scene;
		this.themeSelector = themeSelector;
		buildSprites();
		hide();
	}

	/**
	 * The y argument is not used; every thumbnail is placed at y = 397.
	 */
	private void addThumbnail(final float x, final float y, final String textureName,
			final int index, final boolean showLock) {
		final TextureRegion tr = scene.settings.getRegion(textureName);
		final ThumbnailSprite s = new ThumbnailSprite(this, x, 397, tr, showLock,
				index);
		this.scene.scene.registerTouchArea(s, SceneLayer.ToolBack.ordinal());
		this.scene.scene.getChild(SceneLayer.ToolBack.ordinal()).attachChild(s);
		this.thumbnails.add(s);
		// The lock icon sits 120 pixels right of the thumbnail's x, at y = 422. It is attached
		// only when showLock is false, the same flag that ThumbnailSprite receives as unlocked.
		final Sprite o = new Sprite(x + 70 + 50, 422,
				this.scene.settings.getRegion(RoleTexture.Lock2.name()));
        if (!showLock) {
	    this.scene.scene.getChild(SceneLayer.ToolBack.ordinal()).attachChild(o);
	    this.thumbnails.add(o);
        };
	}

	/**
	 * Hidden thumbnails also ignore touches, so they cannot be dragged or tapped while the panel
	 * is closed.
	 */
	private void setPanelVisible(final boolean v) {
		Util.setShapeVisible(this.boardBack, v);
		this.shadowLeft.setVisible(v);
		this.shadowRight.setVisible(v);
		for (int index = 0; index < this.overlays.size(); index++) {
			final Sprite current = (Sprite) this.overlays.get(index);
			current.setVisible(v);
		}
		for (int index = 0; index < this.thumbnails.size(); index++) {
			final Sprite cs = (Sprite) this.thumbnails.get(index);
			cs.setVisible(v);
			cs.setIsIgnoreTouchArea(!v);
		}
	}

	private void buildSprites() {
		// Create board back
		final TextureRegion tr = this.scene.settings
				.getRegion(RoleTexture.SelectBoardBack.name());
		// TouchBlocker claims every touch on the background, and it is registered as a touch area
		// so that touches landing on the board background are consumed there.
		this.boardBack = new TouchBlocker(this, 0, 380,
				tr);
		this.scene.scene.getChild(SceneLayer.ToolBack.ordinal()).attachChild(this.boardBack);
		this.scene.scene.registerTouchArea(this.boardBack, SceneLayer.ToolBack.ordinal());

		// Create left shadow
		final TextureRegion tr1 = this.scene.settings.getRegion(RoleTexture.ShadowLeft.name());
		this.shadowLeft = new Sprite(0, 380, tr1);
		this.scene.scene.getChild(SceneLayer.ToolToy.ordinal()).attachChild(this.shadowLeft);
		this.shadowLeft.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		// Create right shadow
		final TextureRegion tr2 = this.scene.settings.getRegion(RoleTexture.ShadowLeft.name())
				.deepCopy();
		this.shadowRight = new Sprite(-1, 380, tr2);
		this.scene.scene.getChild(SceneLayer.ToolToy.ordinal()).attachChild(this.shadowRight);
		this.shadowRight.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		this.shadowRight.setFlippedHorizontal(true);

		// The x of -1 given above is replaced here by aligning the sprite to the right screen
		// edge.
		Util.alignShapeRight(this.shadowRight, ScreenConfig.screenWidth);

		// Create thumbnails
		int col = -1;
		int row = 0;
		for (int index = 0; index < 16; index++) {
			col++;
			if (col >= 8) {
				row++;
				col = 0;
			}
			final float x = col * 72 + 116;
			final float y = row * 72 + 97;
			String name = null;
			if (index == 0) {
				name = TextureName.B7.name();
			} else {
				if (index == 1) {
					name = TextureName.B6.name();
				} else {
					if (index == 2) {
						name = TextureName.B5.name();
					} else {
						if (index == 3) {
							name = TextureName.B4.name();
						} else {
							if (index == 4) {
								name = TextureName.B3.name();
							} else {
								if (index == 5) {
									name = TextureName.B2.name();
								} else {
									if (index == 6) {
										name = TextureName.B1.name();
									} else {
										if (index == 7) {
											name = TextureName.ChessBack.name();
										} else {
											if (index == 8) {
												name = TextureName.R7.name();
											} else {
												if (index == 9) {
													name = TextureName.R6.name();
												} else {
													if (index == 10) {
														name = TextureName.R5.name();
													} else {
														if (index == 11) {
															name = TextureName.R4.name();
														} else {
															if (index == 12) {
																name = TextureName.R3.name();
															} else {
																if (index == 13) {
																	name = TextureName.R2.name();
																} else {
																	if (index == 14) {
																		name = TextureName.R1.name();
																	} else {
																		if (index == 15) {
																			name = TextureName.ChessBack
																					.name();
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
			final TextureRegion r = this.scene.settings.getRegion(name);
			final Sprite s = new Sprite(x, y, r);
			this.scene.scene.getChild(SceneLayer.Toy.ordinal()).attachChild(s);
		}

		// Scrollable thumbnails
		boolean odd = false;

		if ((this.scene.ebPrefs.IsBEV) || (this.scene.ebPrefs.IsBEV2)
				|| (this.scene.ebPrefs.IsBBP)) {
			odd = true;
		}
		// Thumbnails are spaced 190 pixels apart, from x = 180 to 3030.
		addThumbnail(180, 397, RoleTexture.ThumbChessSet01.name(), 0, true);
		addThumbnail(370, 397, RoleTexture.ThumbChessSet02.name(), 1, true);
		addThumbnail(560, 397, RoleTexture.ThumbChessSet03.name(), 2, true);
		addThumbnail(750, 397, RoleTexture.ThumbChessSet04.name(), 3, true);
		addThumbnail(940, 397, RoleTexture.ThumbChessSet05.name(), 4, true);
		addThumbnail(1130, 397, RoleTexture.ThumbChessSet06.name(), 5, odd);
		addThumbnail(1320, 397, RoleTexture.ThumbChessSet07.name(), 6, odd);
		addThumbnail(1510, 397, RoleTexture.ThumbChessSet08.name(), 7, odd);
		addThumbnail(1700, 397, RoleTexture.ThumbChessSet09.name(), 8, odd);
		addThumbnail(1890, 397, RoleTexture.ThumbChessSet10.name(), 9, odd);
		addThumbnail(2080, 397, RoleTexture.ThumbChessSet11.name(), 10, odd);
		addThumbnail(2270, 397, RoleTexture.ThumbChessSet12.name(), 11, odd);
		addThumbnail(2460, 397, RoleTexture.ThumbChessSet13.name(), 12, odd);
		addThumbnail(2650, 397, RoleTexture.ThumbChessSet14.name(), 13, odd);
		addThumbnail(2840, 397, RoleTexture.ThumbChessSet15.name(), 14, odd);
		addThumbnail(3030, 397, RoleTexture.ThumbChessSet16.name(), 15, odd);
	}

	public final void hide() {
		setPanelVisible(false);
	}

	/**
	 * The drag delta is the target x minus the dragged sprite's current x, and every sprite in
	 * thumbnails moves by that same amount.
	 */
	final void scrollThumbnails(final Sprite s, final float x) {
		final float param = x - s.getX();
		// A rightward drag is refused once the first thumbnail is already past x = 180, its
		// starting position.
		if (param > 0) {
			if (((Sprite) this.thumbnails.get(0)).getX() > 180) {
				return;
			}
		}
		// A leftward drag is refused once the last entry in the list is left of 180 pixels before
		// the screen's right edge.
		if (param < 0) {
			if (((Sprite) this.thumbnails.get(this.thumbnails.size() - 1)).getX() < ScreenConfig.screenWidth - 180) {
				return;
			}
		}
		for (int index = 0; index < this.thumbnails.size(); index++) {
			final Sprite current = (Sprite) this.thumbnails.get(index);
			current.setPosition(current.getX() + param, current.getY());
		}
	}

	public final void show() {
		setPanelVisible(true);
	}

}
