package com.evdeno.ChineseDarkChess2.RankList;

import android.graphics.Typeface;

import com.evdeno.AUtility.DisplaySize;
import com.evdeno.AUtility.Logger;
import com.evdeno.AUtility.SceneLayer;
import com.evdeno.AUtility.store.FontStore;
import com.evdeno.AUtility.store.TextureStore;
import com.evdeno.AUtility.texture.TextureHelper;
import com.evdeno.AUtility.ui.EngineFactory;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureBuilder;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.ITextureBuilder.TextureAtlasSourcePackingException;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * Activity for the rank list. It loads textures and fonts, then builds a RankListScene on its
 * scene, and closes the scene's rank server connection when it ends.
 */
public class ActivityRankList extends BaseGameActivity {

	private TextureStore textureStore;
	private FontStore fontStore;
	RankListScene rankListScene;

	private TextureStore createTextureStore() {
		TextureStore settings = new TextureStore();
		TextureHelper.setAssetBasePath("gfx/RankList/");

		// Every region below must fit in this one atlas, or build() fails with a packing exception.
		BuildableBitmapTextureAtlas textureAtlas = new BuildableBitmapTextureAtlas(1024, 1024,
				TextureOptions.DEFAULT);
		// Each key's image file carries the key's own name.
		for (TextName name : TextName.values()) {
			settings.putRegion(name.name(), TextureHelper.createBuildableRegion(textureAtlas,
					this, name.name() + ".png"));
		}
		try {
			textureAtlas.build(new BlackPawnTextureBuilder(1));
		} catch (TextureAtlasSourcePackingException e) {
			Logger.rethrow(e);
		}
		this.mEngine.getTextureManager().loadTextures(textureAtlas);
		return settings;
	}

	@Override
	public void onLoadComplete() {

	}

	@Override
	public Engine onLoadEngine() {
		return new EngineFactory(this).createEngine(false,
				ScreenOrientation.LANDSCAPE);
	}

	@Override
	public void onLoadResources() {
		this.textureStore = createTextureStore();

		// The scene draws with the 18 and 42 point fonts only.
		final BitmapTextureAtlas smallFontTexture = new BitmapTextureAtlas(256,
				128, TextureOptions.DEFAULT);
		final BitmapTextureAtlas mediumFontTexture = new BitmapTextureAtlas(512,
				256, TextureOptions.DEFAULT);
		final Font smallFont = new Font(smallFontTexture, Typeface.create(
				Typeface.DEFAULT, Typeface.BOLD), 18, true, 0xFFFFFFFF);
		final Font mediumFont = new Font(mediumFontTexture, Typeface.create(
				Typeface.DEFAULT, Typeface.BOLD), 42, true, 0xFFFFFFFF);
		this.mEngine.getTextureManager().loadTextures(smallFontTexture,
				mediumFontTexture);
		this.mEngine.getFontManager().loadFonts(smallFont, mediumFont);

		this.fontStore = new FontStore();
		this.fontStore.putFont(DisplaySize.Small.name(), smallFont);
		this.fontStore.putFont(DisplaySize.Medium.name(), mediumFont);
	}

	@Override
	public Scene onLoadScene() {
		// One child layer per SceneLayer value, so getChild(SceneLayer.X.ordinal()) is always in
		// range.
		final Scene scene = new Scene(SceneLayer.values().length);
		// Touches are checked front to back, so the topmost area gets a touch first.
		scene.setOnAreaTouchTraversalFrontToBack();
		// This screen has no sound, so the scene gets a null sound store.
		this.rankListScene = new RankListScene(this, scene, this.textureStore,
				this.fontStore, null);
		scene.setTouchAreaBindingEnabled(true);
		return scene;
	}

	/**
	 * The scene never closes its connection to the rank server, so it is closed here. It stays
	 * null when there was no network.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (this.rankListScene.clientNetwork != null) {
			this.rankListScene.clientNetwork.close();
		}
	}

}
