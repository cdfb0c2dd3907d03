/*
 * Shows a full-screen landscape slideshow of three how-to images in an AndEngine activity. Each
 * screen press moves one image forward, and a press after the last image closes the activity. The
 * engine calls onLoadEngine, onLoadResources and onLoadScene in that order. That order matters
 * here, because createTextureRegions, run from onLoadResources, creates the background atlas that
 * onLoadScene later hands to the slideshow. A ReturnButton sprite on the Toy layer closes the
 * screen at any time.
 */
package com.evdeno.ChineseDarkChess2;

import com.evdeno.AUtility.SceneLayer;
import com.evdeno.AUtility.scene.ImageSlideshow;
import com.evdeno.AUtility.store.TextureStore;
import com.evdeno.AUtility.texture.TextureHelper;
import com.evdeno.AUtility.ui.EngineFactory;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureBuilder;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.ITextureBuilder.TextureAtlasSourcePackingException;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.Debug;

/**
 * 遊戲說明
 */
public class ActivityHowTo extends BaseGameActivity implements IOnSceneTouchListener {
	// ===========================================================
	// Fields
	// ===========================================================

	private ImageSlideshow slideshow;

	// ===========================================================
	// Variables
	// ===========================================================

	// 核心類別
	private EngineFactory engineHelper;
	/**
	 * Holds the Return texture region, which onLoadScene looks up by that key.
	 */
	private TextureStore textureRegions;
	// 材質
	private BuildableBitmapTextureAtlas textureAtlas;
	/**
	 * This atlas gets no regions of its own here; it is passed to the slideshow together with the
	 * image paths.
	 */
	private BitmapTextureAtlas backgroundAtlas;

	@Override
	public Engine onLoadEngine() 
	{
		this.engineHelper = new EngineFactory(this);
		return this.engineHelper.createEngine(false,ScreenOrientation.LANDSCAPE);
	}

	@Override
	public void onLoadResources() 
	{
		this.textureRegions = this.createTextureRegions();
	}

	@Override
	public Scene onLoadScene() 
	{
		this.mEngine.registerUpdateHandler(new FPSLogger());

		// The scene gets one child entity per SceneLayer constant, so a layer's ordinal is also
		// its child index, as used for the Toy layer below.
		final Scene scene = new Scene(SceneLayer.values().length);
		final String[] filePaths = new String[] {
				"HowTo/tw_h0.jpg",
				"HowTo/tw_h1.jpg",
				"HowTo/tw_h2.jpg",
		};
		// The slideshow is kept in a field because onSceneTouchEvent reads it to step through the
		// images.
		this.slideshow = new ImageSlideshow(this, scene, this.backgroundAtlas,filePaths, true, true, 0, true);

		ReturnButton returnButton = new ReturnButton(this, 0,0, this.textureRegions.getRegion("Return"));
		// Scaling from the top-left corner keeps the button pinned at the origin.
		returnButton.setScaleCenter(0, 0);
		scene.getChild(SceneLayer.Toy.ordinal()).attachChild(returnButton);
		// Registering the touch area is what lets ReturnButton.onAreaTouched receive presses;
		// attaching the sprite only draws it.
		scene.registerTouchArea(returnButton);

		scene.setOnSceneTouchListener(this);

		scene.setTouchAreaBindingEnabled(true);

		return scene;
	}

	@Override
	public void onLoadComplete() 
	{

	}

	/**
	 * Each press advances one slide. A press on the last slide closes the activity.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) 
	{
		// One press also produces move and up events, so only ACTION_DOWN is counted to make one
		// press advance exactly one slide.
		if (pSceneTouchEvent.getAction() != TouchEvent.ACTION_DOWN)
		{
			return false;
		}
		if (slideshow.hasNext()) 
		{
			this.slideshow.next();
		} 
		else 
		{
			this.finish();
		}
		// The method returns false in both branches and for ignored actions.
		return false;
	}

	private TextureStore createTextureRegions() 
	{
		TextureStore tr = new TextureStore();
		// The base path is set before createBuildableRegion so that it applies to Return.png.
		TextureHelper.setAssetBasePath("gfx/");

		this.textureAtlas = new BuildableBitmapTextureAtlas(256, 256,TextureOptions.DEFAULT);
		this.backgroundAtlas = new BitmapTextureAtlas(1024, 512,TextureOptions.DEFAULT);

		tr.putRegion("Return", TextureHelper.createBuildableRegion(this.textureAtlas,this, "Return.png"));

		try 
		{
			// Packs the regions into the 256 by 256 atlas with one pixel of spacing; a packing
			// failure is only logged and loading carries on.
			this.textureAtlas.build(new BlackPawnTextureBuilder(1));
		} 
		catch (TextureAtlasSourcePackingException e) 
		{
			Debug.e(e);
		}

		// Both atlases go to the texture manager here, during resource loading, before the scene
		// that draws them exists.
		this.mEngine.getTextureManager().loadTextures(this.textureAtlas, this.backgroundAtlas);

		return tr;
	}
}
