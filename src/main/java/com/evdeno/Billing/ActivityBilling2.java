/*
 * Shows a purchase screen on AndEngine. BaseGameActivity calls onLoadEngine, onLoadResources and
 * onLoadScene in that order: the engine is made first, the resources step packs the background,
 * return button and three price-tier images into one 1024x512 atlas and records their regions in a
 * TextureStore, and the scene step hands the scene and that store to a PurchaseManager. That
 * manager's helper gets the first chance to handle activity results and is disposed in onDestroy.
 */
package com.evdeno.Billing;

import android.content.Intent;

import com.evdeno.AUtility.SceneLayer;
import com.evdeno.AUtility.Logger;
import com.evdeno.AUtility.store.TextureStore;
import com.evdeno.AUtility.texture.TextureHelper;
import com.evdeno.AUtility.ui.DialogHelper;
import com.evdeno.AUtility.ui.EngineFactory;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureBuilder;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.ITextureBuilder.TextureAtlasSourcePackingException;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class ActivityBilling2 extends BaseGameActivity {
	
	private TextureStore textureStore;
	private EngineFactory engineFactory;
	/**
	 * Null until onLoadScene creates it.
	 */
	private PurchaseManager billingHelper;
	
	private BuildableBitmapTextureAtlas atlas;
	
	private TextureStore buildTextureStore() {
		final TextureStore store = new TextureStore();
		// Set before any region is created, so a path such as "Billing/a099.png" is read from
		// gfx/Billing/a099.png in the assets.
		TextureHelper.setAssetBasePath("gfx/");
		final int width = 1024;
		final int height = 512;
		atlas = new BuildableBitmapTextureAtlas(width, height, TextureOptions.DEFAULT);

		loadTexture(atlas, store, ImageKey.Background.name(), "Billing/Background.jpg");
		loadTexture(atlas, store, ImageKey.Return.name(), "Return3.png");
		
		// Each price image is cut into two tiles, two columns in one row.
		loadTiledTexture(atlas, store, PriceTier.a099.name(), "Billing/a099.png", 2, 1);
		loadTiledTexture(atlas, store, PriceTier.a199.name(), "Billing/a199.png", 2, 1);
		loadTiledTexture(atlas, store, PriceTier.a299.name(), "Billing/a299.png", 2, 1);

		try {
			// Regions get their places in the atlas only here, packed with 1 pixel of spacing;
			// images that do not fit raise the packing exception.
			atlas.build(new BlackPawnTextureBuilder(1));
		} catch (final TextureAtlasSourcePackingException e) {
			Logger.rethrow(e);
		}
		// Must follow build, because region positions in the atlas are fixed only by build.
		mEngine.getTextureManager().loadTextures(atlas);
		return store;
	}

	private void loadTexture(BuildableBitmapTextureAtlas atlas, final TextureStore store, String key, String assetPath) {
		store.putRegion(
				key, 
				TextureHelper.createBuildableRegion(atlas, this, assetPath));

	}

	// The tile grid is always 2x1, whatever columns and rows say.
	private void loadTiledTexture(BuildableBitmapTextureAtlas atlas, final TextureStore store, String key, String assetPath, int columns, int rows) {
		store.putTiledRegion(
				key, 
				TextureHelper.createTiledRegion(atlas, this, 
						assetPath, 2, 1));
	}
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		Logger.logInfo("onActivityResult(" + requestCode + "," + resultCode + "," + data);
		// handleActivityResult returns true when the purchase helper consumed the result; only
		// other results go to super.
		if (!billingHelper.billingHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			Logger.logInfo("onActivityResult handled by IABUtil.");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (billingHelper != null) {
			Logger.logInfo("Destroying IabHelper.");
			if (billingHelper.billingHelper != null) {
				billingHelper.billingHelper.dispose();
			}
			// Cleared after dispose so the disposed helper is not reached again through this
			// field.
			billingHelper.billingHelper = null;
		}
	}

	@Override
	public void onLoadComplete() {

	}

	@Override
	public Engine onLoadEngine() {
		engineFactory = new EngineFactory(this);
		return engineFactory.createEngine(false,EngineOptions.ScreenOrientation.LANDSCAPE);
	}

	@Override
	public void onLoadResources() {
		textureStore = buildTextureStore();
	}

	@Override
	public Scene onLoadScene() {
		mEngine.registerUpdateHandler(new FPSLogger());
		// One layer per SceneLayer constant.
		Scene scene = new Scene(SceneLayer.values().length);
		// Touch areas are tested from the front, so the topmost area gets a touch first.
		scene.setOnAreaTouchTraversalFrontToBack();
		this.billingHelper = new PurchaseManager(this, scene, textureStore);
		// Constructed only for its effect; the instance is not kept.
		new DialogHelper(this);
		scene.setTouchAreaBindingEnabled(true);
		return scene;
	}

}
