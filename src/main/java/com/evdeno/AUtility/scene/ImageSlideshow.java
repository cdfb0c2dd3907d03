package com.evdeno.AUtility.scene;

import android.content.Context;

import com.evdeno.AUtility.ScreenConfig;
import com.evdeno.AUtility.SceneLayer;
import com.evdeno.AUtility.texture.TextureHelper;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * A manager for animation between different images with fading.
 */
public final class ImageSlideshow {
	/**
	 * The activity for this slideshow.
	 */
	private BaseGameActivity activity;

	/**
	 * The current scene to display on.
	 */
	private Scene scene;

	/**
	 * The context for this slideshow.
	 */
	private Context context;

	/**
	 * The texture atlas that holds the image.
	 */
	private BitmapTextureAtlas atlas;

	/**
	 * Whether image changes use a fade transition.
	 */
	private boolean initialized;

	/**
	 * Whether to make the image take up the whole screen.
	 */
	private boolean fitToScreen;

	/**
	 * Whether to clear and reuse the atlas.
	 */
	private boolean reuseAtlas;

	/**
	 * An array of file paths to iterate through.
	 */
	private String[] filePaths;

	/**
	 * The current index in the array of file paths.
	 */
	private int index = 0;

	/**
	 * The the background for this scene.
	 */
	private Rectangle background;

	/**
	 * The the image for this scene.
	 */
	private Sprite image;

	/**
	 * Whether the class isn't currently animating.
	 */
	private boolean idle = true;

	/**
	 * The number of frames left to stay in the fade state.
	 */
	private int fadeFrames = 0;

	/**
	 * Creates a slideshow with the following settings and path.
	 * 
	 * @param activity
	 *            the activity for this slideshow
	 * @param scene
	 *            the scene to display the images on
	 * @param atlas
	 *            the atlas to load images into
	 * @param filePaths
	 *            the file paths of the images
	 * @param reuseAtlas
	 *            currently unused
	 * @param fitToScreen
	 *            whether to stretch the image to fit the screen
	 * @param startIndex
	 *            the index in filePaths to start with
	 * @param sharePictureName
	 *            currently unused
	 */
	public ImageSlideshow(BaseGameActivity activity,
			Scene scene, BitmapTextureAtlas atlas, String[] filePaths,
			boolean reuseAtlas, boolean fitToScreen, int startIndex,
			boolean sharePictureName) {
		this.activity = activity;
		this.scene = scene;
		this.context = this.activity.getApplicationContext();
		this.atlas = atlas;
		// Always true here, so showImage always takes the fading path.
		this.initialized = true;
		this.fitToScreen = fitToScreen;
		// Set to true whatever the argument.
		this.reuseAtlas = true;
		this.index = startIndex;
		this.filePaths = filePaths;

		// filePaths must be non-empty. startIndex is not range-checked, so an index outside
		// filePaths fails at the first load below.
		if (this.filePaths == null || this.filePaths.length == 0) {
			throw new IllegalArgumentException(
					"mArrayFilePath == null || mArrayFilePath.length == 0 !");
		}

		/* Set the background. */
		this.background = new Rectangle(0, 0,
				ScreenConfig.screenWidth, ScreenConfig.screenHeight);
		// The black full-screen rectangle sits behind the image, so a fade-out shows black.
		this.background.setColor(0, 0, 0);
		this.scene.getChild(SceneLayer.Back.ordinal())
				.attachChild(this.background);

		/* Load in the image. */
		TextureRegion region = TextureHelper.createRegion(this.atlas,
				this.context, this.filePaths[this.index], 0, 0);
		this.image = new Sprite(0, 0, region);
		// Attached after the background in the same layer, so the image draws on top of it.
		this.scene.getChild(SceneLayer.Back.ordinal()).attachChild(
				this.image);

		/* Stretch the image to fit the screen. */
		if (this.fitToScreen) {
			// Scales from the top-left corner so the stretched image stays anchored at 0,0. A
			// 480x800 screen and a 512x512 region give scales 0.9375 and 1.5625.
			this.image.setScaleCenter(0, 0);
			this.image.setScale((float) ScreenConfig.screenWidth / region.getWidth(),
					(float) ScreenConfig.screenHeight / region.getHeight());
		}

		/* Set for the image to blend into the background. */
		this.image.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
	}

	/**
	 * Load in the current image in the slideshow.
	 */
	private void loadCurrentImage() {
		String path = this.filePaths[this.index];

		// Clears the atlas and loads the new bitmap at 0,0. The sprite keeps its first region, so
		// every image is shown at the size of the first one.
		this.atlas.clearTextureAtlasSources();

		if (this.reuseAtlas == true) {
			TextureHelper.createRegion(this.atlas, this.context, path, 0, 0);
		} else {
			TextureHelper.createRegion(this.atlas, this.context, path, 0, 0);
		}
	}

	/**
	 * Switch to showing the current image with fading.
	 * 
	 * @param idex
	 *            the index of the image to display
	 */
	public final void showImage(int idex) {
		// Requests made during a fade are dropped, not queued.
		if (this.idle == false) {
			return;
		}

		// An out-of-range index falls back to 0 instead of throwing.
		if (idex >= 0 && idex < this.filePaths.length) {
			this.index = idex;
		} else {
			this.index = 0;
		}

		if (this.initialized == true) {
			this.idle = false;
			// Gives 11 frames. Frames 11 to 7 lower alpha five times by 0.05 to 0.75, frame 6
			// swaps the image, and frames 5 to 1 raise it back. The fade only advances when
			// updateFade is called each frame.
			this.fadeFrames = 5 * 2 + 1;
		} else {
			this.loadCurrentImage();
		}
	}

	/**
	 * Returns whether there is a next image to show.
	 * 
	 * @return whether there is a next image to show
	 */
	public final boolean hasNext() {
		// False at the last index, even though next() wraps around to 0.
		return this.index < (this.filePaths.length - 1);
	}

	/**
	 * Go to the next image, loop if necessary.
	 */
	public final void next() {
		// Unlike showImage, this switches at once with no fade and no idle check.
		this.index++;

		if (this.index >= this.filePaths.length) {
			this.index = 0;
		}

		this.loadCurrentImage();
	}

	/**
	 * Return the current index in the slideshow.
	 * 
	 * @return the current index in the slideshow
	 */
	public final int currentIndex() {
		return this.index;
	}

	/**
	 * Update the image if it's fading.
	 */
	public final void updateFade() {
		if (this.fadeFrames > 0) {
			if (this.fadeFrames > 6) {
				this.image.setAlpha(this.image.getAlpha() - 0.05f);
			} else if (this.fadeFrames == 6) {
				this.loadCurrentImage();
			} else {
				this.image.setAlpha(this.image.getAlpha() + 0.05f);
			}

			this.fadeFrames--;

			if (this.fadeFrames == 0) {
				// Forcing alpha to exactly 1 removes any drift from the repeated 0.05 steps.
				this.image.setAlpha(1);
				this.idle = true;
			}
		}
	}
}
