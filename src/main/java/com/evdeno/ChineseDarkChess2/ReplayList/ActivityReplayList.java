/*
 * Android activity that hosts the replay list on the AndEngine game loop. The engine calls
 * onLoadEngine, then onLoadResources, then onLoadScene. onLoadEngine builds a landscape engine
 * through EngineFactory. onLoadResources packs the replay list images into one atlas and loads
 * three bold fonts into a font store. onLoadScene creates a layered scene and hands it, with the
 * texture and font stores, to a ReplayListScene that attaches the sprites and touch areas. No
 * sound store is created, so the scene receives null for it.
 */
package com.evdeno.ChineseDarkChess2.ReplayList;

import android.graphics.Typeface;

import com.evdeno.AUtility.DisplaySize;
import com.evdeno.AUtility.Logger;
import com.evdeno.AUtility.SceneLayer;
import com.evdeno.AUtility.store.FontStore;
import com.evdeno.AUtility.store.SoundStore;
import com.evdeno.AUtility.store.TextureStore;
import com.evdeno.AUtility.texture.TextureHelper;
import com.evdeno.AUtility.ui.EngineFactory;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureBuilder;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.ITextureBuilder.TextureAtlasSourcePackingException;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class ActivityReplayList extends BaseGameActivity {

	/**
	 * Kept as a field because createTextureStore fills it region by region, then builds it, then
	 * loads it.
	 */
	private BuildableBitmapTextureAtlas textureAtlas;
	private TextureStore textureStore;
	private FontStore fontStore;
	private SoundStore soundStore;
	private EngineFactory engineFactory;

	private TextureStore createTextureStore() {
		TextureStore settings = new TextureStore();
		// Asset paths given to addRegion are relative to this base; for example, Return3.png
		// resolves to gfx/Return3.png.
		TextureHelper.setAssetBasePath("gfx/");

		// All eight images are packed into this one 1024 by 1024 atlas, so their combined size
		// plus spacing must fit or build fails.
		this.textureAtlas = new BuildableBitmapTextureAtlas(1024, 1024,
				TextureOptions.DEFAULT);

		addRegion(this.textureAtlas, settings,
				ReplayListImage.Background.name(),
				"ReplayList/Background.jpg");

		addRegion(this.textureAtlas, settings, ReplayListImage.Button.name(),
				"ReplayList/Button01.png");
		addRegion(this.textureAtlas, settings, ReplayListImage.Return.name(),
				"Return3.png");
		addRegion(this.textureAtlas, settings, ReplayListImage.Top.name(),
				"ReplayList/Top.png");
		addRegion(this.textureAtlas, settings, ReplayListImage.Up.name(),
				"ReplayList/Up.png");
		addRegion(this.textureAtlas, settings, ReplayListImage.Down.name(),
				"ReplayList/Down.png");
		addRegion(this.textureAtlas, settings, ReplayListImage.Bottom.name(),
				"ReplayList/Bottom.png");
		
		addRegion(this.textureAtlas, settings, ReplayListImage.ReplayCam.name(),
				"ReplayList/32x32.png");

		// build packs every region added above, so it must run after the last addRegion and before
		// loadTextures. The argument 1 is the spacing in pixels between packed sources.
		try {
			this.textureAtlas
					.build(new BlackPawnTextureBuilder(1));
		} catch (TextureAtlasSourcePackingException e) {
			Logger.rethrow(e);
		}
		this.mEngine.getTextureManager().loadTextures(this.textureAtlas);

		return settings;
	}

	/**
	 * Registers a buildable region under the given key so scene code can fetch it by enum name;
	 * the region gets its place in the atlas only when the atlas is built.
	 */
	private void addRegion(
			BuildableBitmapTextureAtlas buildableBitmapTextureAtlas,
			TextureStore textureStore, String id, String assetPath) {
		textureStore.putRegion(id, TextureHelper.createBuildableRegion(
				buildableBitmapTextureAtlas, this, assetPath));
	}

	@Override
	public void onLoadComplete() {

	}

	@Override
	public Engine onLoadEngine() {

		this.engineFactory = new EngineFactory(this);

		return this.engineFactory.createEngine(false,
				ScreenOrientation.LANDSCAPE);
	}

	@Override
	public void onLoadResources() {

		this.textureStore = createTextureStore();
		
		this.soundStore = null;

		FontStore fontStore = new FontStore();

		// The fonts below are built from system typefaces, not from files under this base path.
		FontFactory.setAssetBasePath("font/");

		final BitmapTextureAtlas smallFontTexture = new BitmapTextureAtlas(256,
				128, TextureOptions.DEFAULT);
		final BitmapTextureAtlas mediumFontTexture = new BitmapTextureAtlas(512,
				256, TextureOptions.DEFAULT);
		final BitmapTextureAtlas bigFontTexture = new BitmapTextureAtlas(512,
				512, TextureOptions.DEFAULT);

		// Sizes 18, 42 and 72 pair with the 256 by 128, 512 by 256 and 512 by 512 textures, so a
		// larger size may need a larger texture for its glyphs. Each font is antialiased and
		// opaque white (0xFFFFFFFF as ARGB).
		final Font smallFont = new Font(smallFontTexture, Typeface.create(
				Typeface.DEFAULT, Typeface.BOLD), 18, true, 0xFFFFFFFF);

		final Font mediumFont = new Font(mediumFontTexture, Typeface.create(
				Typeface.DEFAULT, Typeface.BOLD), 42, true, 0xFFFFFFFF);
		final Font bigFont = new Font(bigFontTexture, Typeface.create(
				Typeface.DEFAULT, Typeface.BOLD), 72, true, 0xFFFFFFFF);

		// Font textures and fonts must both be loaded into the engine's managers before any text
		// renders with them.
		this.mEngine.getTextureManager().loadTextures(smallFontTexture,
				mediumFontTexture, bigFontTexture);
		this.mEngine.getFontManager().loadFonts(smallFont, mediumFont, bigFont);

		// The keys are DisplaySize names, which is how ReplayListScene looks fonts up; for
		// example, DisplaySize.Small.name() serves the list rows.
		fontStore.putFont(DisplaySize.Small.name(), smallFont);
		fontStore.putFont(DisplaySize.Medium.name(), mediumFont);
		fontStore.putFont(DisplaySize.Big.name(), bigFont);
		this.fontStore = fontStore;
	}

	@Override
	public Scene onLoadScene() {
		final Scene scene;

		this.mEngine.registerUpdateHandler(new FPSLogger());

		// The scene gets one child entity per SceneLayer value, so scene code can reach a layer
		// with getChild(SceneLayer.X.ordinal()).
		scene = new Scene(SceneLayer.values().length);
		// Touches are offered to the front-most area first, so buttons on higher layers receive
		// them before whatever lies beneath.
		scene.setOnAreaTouchTraversalFrontToBack();
		// The controller wires itself into the scene in its constructor, so no reference to it is
		// kept here.
		new ReplayListScene(this, scene, this.textureStore,
				this.fontStore, this.soundStore);
		// With binding on, the area that received a touch-down keeps receiving the move and up
		// events of that touch.
		scene.setTouchAreaBindingEnabled(true);

		return scene;
	}

}
