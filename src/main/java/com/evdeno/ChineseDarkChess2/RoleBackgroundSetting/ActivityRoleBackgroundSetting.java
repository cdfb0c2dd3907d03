/*
 * Hosts the settings screen where the player picks a background, chess set, helmet and face
 * colour, following AndEngine's activity order. onLoadEngine reads the user preferences and builds
 * a landscape engine, onLoadResources packs the textures and loads three fonts, and onLoadScene
 * builds the selectors and slideshow from the saved indexes and hands them to RoleBackgroundScene.
 * onLoadComplete then starts that scene's ticks. The preferences, texture store and font store
 * carry over from step to step, so each stage relies on the one before it. onPause copies the
 * current choices back from the scene's panels and saves them.
 */
package com.evdeno.ChineseDarkChess2.RoleBackgroundSetting;

import android.graphics.Color;
import android.graphics.Typeface;

import com.evdeno.AUtility.DisplaySize;
import com.evdeno.AUtility.Logger;
import com.evdeno.AUtility.ScreenConfig;
import com.evdeno.AUtility.SceneLayer;
import com.evdeno.AUtility.store.FontStore;
import com.evdeno.AUtility.store.SoundStore;
import com.evdeno.AUtility.store.TextureStore;
import com.evdeno.AUtility.texture.TextureHelper;
import com.evdeno.AUtility.ui.EngineFactory;
import com.evdeno.AUtility.ui.IndexedTextureHolder;
import com.evdeno.AUtility.ui.KeyedTextureHolder;
import com.evdeno.AUtility.scene.ImageSlideshow;
import com.evdeno.ChineseDarkChess2.MainGame.HelmetId;
import com.evdeno.ChineseDarkChess2.MainGame.ImageTable;
import com.evdeno.ChineseDarkChess2.MainGame.TextureName;
import com.evdeno.ChineseDarkChess2.MainGame.TextureRegions;
import com.evdeno.ChineseDarkChess2.Store.PreferencesUser;

import java.util.ArrayList;
import java.util.Hashtable;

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
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.ITextureBuilder;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * Background and role setup
 * 
 */
public class ActivityRoleBackgroundSetting extends BaseGameActivity {

	private RoleBackgroundScene controller;// Initialize the game panel
	/**
	 * Loaded in onLoadEngine; its ChessSetIndex and BackgroundIndex choose the starting items in
	 * onLoadScene.
	 */
	private PreferencesUser preferences;

	private EngineFactory engineHelper;// Screen management
	private TextureStore textureStore;// 纹理
	private SoundStore soundStore;
	private FontStore fontStore;// fonts

	// Buildable texture map for storing small images
	private BuildableBitmapTextureAtlas buildableAtlas, smallBuildableAtlas;

	// Bitmap map is used to store large images
	private BitmapTextureAtlas backgroundAtlas, chessSetAtlas, faceAtlas,
			helmetAtlas;

	// Board texture thumbnail packages
	private ArrayList chessSetAtlasList = new ArrayList();

	// Cap texture thumbnail packages
	private ArrayList helmetAtlasList = new ArrayList();

	/**
	 * One KeyedTextureHolder per atlas in helmetAtlasList, filled in onLoadScene in the same
	 * order, so holder i draws into helmet atlas i.
	 */
	private ArrayList helmetSprites = new ArrayList();
	/**
	 * Same pairing for chessSetAtlasList: holder i uses chess set atlas i.
	 */
	private ArrayList chessSetSprites = new ArrayList();
	/**
	 * Single-atlas holders on helmetAtlas and faceAtlas, both passed to the scene controller.
	 */
	private KeyedTextureHolder helmetSelector, faceSelector;

	// Arranged texture area
	private TextureStore createTextureStore() {
		// Builds every region for this screen and returns them keyed by enum name. All regions
		// must be added before the buildable atlases are packed, and packing must finish before
		// those atlases are loaded.
		TextureStore ret = new TextureStore();
		TextureHelper.setAssetBasePath("gfx/");

		// Most small images share this 1024x1024 buildable atlas, and the builder decides where
		// each one lands.
		buildableAtlas = new BuildableBitmapTextureAtlas(1024, 1024,
				TextureOptions.DEFAULT);
		// A second, 256x256 buildable atlas takes the sixteenth background thumbnail and the
		// sixteenth chess set thumbnail.
		smallBuildableAtlas = new BuildableBitmapTextureAtlas(256, 256,TextureOptions.DEFAULT);

		// These plain atlases get no images here, yet they are loaded below; the slideshow and
		// selectors built in onLoadScene receive them.
		backgroundAtlas = new BitmapTextureAtlas(1024, 512,TextureOptions.DEFAULT);
		chessSetAtlas = new BitmapTextureAtlas(512, 128,TextureOptions.DEFAULT);

		faceAtlas = new BitmapTextureAtlas(128, 128,TextureOptions.DEFAULT);
		helmetAtlas = new BitmapTextureAtlas(128, 128,TextureOptions.DEFAULT);

		// Chess set pieces
		for (int i = 0; i < 16; i++) {
			// Sixteen 128x128 atlases, one for each chess set holder created in onLoadScene.
			BitmapTextureAtlas chessSet128 = new BitmapTextureAtlas(128, 128, TextureOptions.DEFAULT);
			chessSetAtlasList.add( chessSet128);
		}

		// Hats
		for (int i = 0; i < 16; i++) {
			// Sixteen more for the helmet holders, matched by index the same way.
			BitmapTextureAtlas helmet128 = new BitmapTextureAtlas(128, 128,TextureOptions.DEFAULT);
			helmetAtlasList.add(helmet128);
		}

		// Keys are enum constant names, so a lookup must use the same name() string.
		addTexture(buildableAtlas, ret, RoleTexture.EditPen.name(), "OperateItem/EditPen2.png");
		addTexture(buildableAtlas, ret, TextureName.MenuTabBack.name(), "OperateItem/MenuTabBack2.png");
		addTexture(buildableAtlas, ret, TextureName.Tab.name(), "OperateItem/Tab.png");
		addTexture(buildableAtlas, ret, TextureName.Return.name(), "SaveBack3.png");
		addTexture(buildableAtlas, ret, TextureName.White64.name(), "White64x64.png");

		addTexture(buildableAtlas, ret, RoleTexture.BackgroundSetting.name(), "RoleSetting/ChessboardSetup01.png");
		addTexture(buildableAtlas, ret, RoleTexture.ChessSetSetting.name(), "RoleSetting/ChessSetup01.png");
		addTexture(buildableAtlas, ret, RoleTexture.RoleSetting.name(), "RoleSetting/HatSetup01.png");
		addTexture(buildableAtlas, ret, RoleTexture.FaceColorSetting.name(),	"RoleSetting/FaceColorSetup01.png");

		addTexture(buildableAtlas, ret, RoleTexture.SelectBoardBack.name(), "Background/SelectBoardBack5.png");

		addTexture(buildableAtlas, ret, RoleTexture.ShadowLeft.name(), "Background/ShadowLeft.png");
		addTexture(buildableAtlas, ret, RoleTexture.PageSign.name(), "Background/PageSign.png");

		addTexture(buildableAtlas, ret, RoleTexture.ThumbBack01.name(), "Background/Thumb01.jpg");
		addTexture(buildableAtlas, ret, RoleTexture.ThumbBack02.name(), "Background/Thumb02.jpg");
		addTexture(buildableAtlas, ret, RoleTexture.ThumbBack03.name(), "Background/Thumb03.jpg");
		addTexture(buildableAtlas, ret, RoleTexture.ThumbBack04.name(), "Background/Thumb04.jpg");
		addTexture(buildableAtlas, ret, RoleTexture.ThumbBack05.name(), "Background/Thumb05.jpg");
		addTexture(buildableAtlas, ret, RoleTexture.ThumbBack06.name(), "Background/Thumb08.jpg");
		addTexture(buildableAtlas, ret, RoleTexture.ThumbBack07.name(), "Background/Thumb07.jpg");
		addTexture(buildableAtlas, ret, RoleTexture.ThumbBack08.name(), "Background/Thumb06.jpg");
		addTexture(buildableAtlas, ret, RoleTexture.ThumbBack09.name(), "Background/Thumb09.jpg");
		addTexture(buildableAtlas, ret, RoleTexture.ThumbBack10.name(), "Background/Thumb10.jpg");
		addTexture(buildableAtlas, ret, RoleTexture.ThumbBack11.name(), "Background/Thumb11.jpg");
		addTexture(buildableAtlas, ret, RoleTexture.ThumbBack12.name(), "Background/Thumb12.jpg");
		addTexture(buildableAtlas, ret, RoleTexture.ThumbBack13.name(), "Background/Thumb13.jpg");
		addTexture(buildableAtlas, ret, RoleTexture.ThumbBack14.name(), "Background/Thumb14.jpg");
		addTexture(buildableAtlas, ret, RoleTexture.ThumbBack15.name(), "Background/Thumb15.jpg");
		// The sixteenth thumbnail goes to the small atlas, as does ThumbChessSet16 below.
		addTexture(smallBuildableAtlas, ret, RoleTexture.ThumbBack16.name(), "Background/Thumb19.jpg");

		addTexture(buildableAtlas, ret, RoleTexture.ThumbChessSet01.name(), "Chess/Thumb/TypeA01.png");
		addTexture(buildableAtlas, ret, RoleTexture.ThumbChessSet02.name(), "Chess/Thumb/TypeB02.png");
		addTexture(buildableAtlas, ret, RoleTexture.ThumbChessSet03.name(), "Chess/Thumb/TypeC01.png");
		addTexture(buildableAtlas, ret, RoleTexture.ThumbChessSet04.name(), "Chess/Thumb/TypeD02.png");
		addTexture(buildableAtlas, ret, RoleTexture.ThumbChessSet05.name(), "Chess/Thumb/TypeE01.png");
		addTexture(buildableAtlas, ret, RoleTexture.ThumbChessSet06.name(), "Chess/Thumb/TypeF02.png");
		addTexture(buildableAtlas, ret, RoleTexture.ThumbChessSet07.name(), "Chess/Thumb/TypeG.png");
		addTexture(buildableAtlas, ret, RoleTexture.ThumbChessSet08.name(), "Chess/Thumb/TypeA02.png");
		addTexture(buildableAtlas, ret, RoleTexture.ThumbChessSet09.name(), "Chess/Thumb/TypeB01.png");
		addTexture(buildableAtlas, ret, RoleTexture.ThumbChessSet10.name(), "Chess/Thumb/TypeC02.png");
		addTexture(buildableAtlas, ret, RoleTexture.ThumbChessSet11.name(), "Chess/Thumb/TypeD01.png");
		addTexture(buildableAtlas, ret, RoleTexture.ThumbChessSet12.name(), "Chess/Thumb/TypeE02.png");
		addTexture(buildableAtlas, ret, RoleTexture.ThumbChessSet13.name(), "Chess/Thumb/TypeF01.png");
		addTexture(buildableAtlas, ret, RoleTexture.ThumbChessSet14.name(), "Chess/Thumb/TypeH.png");
		addTexture(buildableAtlas, ret, RoleTexture.ThumbChessSet15.name(), "Chess/Thumb/TypeI.png");
		addTexture(smallBuildableAtlas, ret, RoleTexture.ThumbChessSet16.name(), "Chess/Thumb/TypeJ.png");

		addTexture(buildableAtlas, ret, RoleTexture.RoleSettingBack.name(), "RoleSetting/RoleSettingBack2.png");
		addTexture(buildableAtlas, ret, RoleTexture.BigHead.name(), "Helmet/WhiteMan01.png");
		addTexture(buildableAtlas, ret, RoleTexture.SmallWhiteMan.name(), "Helmet/SmallWhiteMan.png");
		addTexture(buildableAtlas, ret, RoleTexture.ColorBlock.name(), "RoleSetting/ColorBlock.png");
		// aTag is a tiled region cut into 2 columns and 1 row, giving two frames, and it is stored
		// as a tiled entry.
		ret.putTiledRegion(RoleTag.aTag.name(), TextureHelper.createTiledRegion(buildableAtlas, this, "RoleSetting/aTag.png", 2, 1));
		addTexture(buildableAtlas, ret, RoleTexture.GrayBlock.name(), "Helmet/GrayBlock.png");

		addTexture(buildableAtlas, ret, RoleTexture.LockSign.name(), "Helmet/LockSign.png");
		addTexture(buildableAtlas, ret, RoleTexture.Lock2.name(), "Lock.png");

		addTexture(buildableAtlas, ret, RoleTexture.RedBar.name(), "RoleSetting/RedBar02.png");
		addTexture(buildableAtlas, ret, RoleTexture.GreenBar.name(), "RoleSetting/GreenBar02.png");
		addTexture(buildableAtlas, ret, RoleTexture.BlueBar.name(), "RoleSetting/BlueBar02.png");
		addTexture(buildableAtlas, ret, RoleTexture.ScrollButton.name(), "RoleSetting/ScrollButton2.png");
		addTexture(buildableAtlas, ret, TextureName.SmallCoin.name(), "OperateItem/SmallCoin.png");

		try {
			// BlackPawnTextureBuilder packs the added images into each atlas with 1 pixel of
			// spacing between them, and it throws if they do not fit.
			this.buildableAtlas.build(new BlackPawnTextureBuilder(1));
			this.smallBuildableAtlas.build(new  BlackPawnTextureBuilder(1));
		} catch (final ITextureBuilder.TextureAtlasSourcePackingException e) {
			// A packing failure is passed to Logger.rethrow rather than swallowed.
			Logger.rethrow(e);
		}

		// Loading hands the atlases to the engine's texture manager; it comes after build so that
		// the packed buildable atlases are what gets loaded.
		this.mEngine.getTextureManager().loadTextures(this.buildableAtlas,this.smallBuildableAtlas, backgroundAtlas);
		this.mEngine.getTextureManager().loadTextures(chessSetAtlas, faceAtlas,helmetAtlas);

		//Load all the back layer texture package
		for (int i = 0; i < chessSetAtlasList.size(); i++) {
			// Each of the sixteen chess set atlases is loaded with its own call.
			BitmapTextureAtlas backAtlas = (BitmapTextureAtlas) chessSetAtlasList.get(i);
			this.mEngine.getTextureManager().loadTextures(backAtlas);
		}

		// Loads all the textures and hats
		for (int i = 0; i < helmetAtlasList.size(); i++) {
			BitmapTextureAtlas headAtlas = (BitmapTextureAtlas) helmetAtlasList.get(i);
			this.mEngine.getTextureManager().loadTextures(headAtlas);
		}

		return ret;
	}

	/**
	 * Creates a region for one image inside the given buildable atlas and stores it in the store
	 * under key.
	 */
	private void addTexture(
			final BuildableBitmapTextureAtlas atlas,
			final TextureStore ret, final String key, final String path) {
		ret.putRegion(key, TextureHelper.createBuildableRegion(atlas, this, path));
	}

	@Override
	public void onLoadComplete() {
		// AndEngine calls this after onLoadScene, so controller is already set when the ticks
		// start.
		controller.startFastTicks();
	}

	@Override
	public Engine onLoadEngine() {
		// Preferences are read first because onLoadScene uses the saved chess set and background
		// indexes.
		this.preferences = PreferencesUser.getLoadInstance(this);
		ScreenConfig.setLandscapeSize();// 采用横屏方式
		this.engineHelper = new EngineFactory(this);
		return this.engineHelper.createEngine(false, ScreenOrientation.LANDSCAPE);
	}

	@Override
	public void onLoadResources() {
		this.textureStore = createTextureStore();
		// This screen has no sounds; RoleBackgroundScene receives null as its sound store.
		this.soundStore = null;

		FontStore f = new FontStore();
		FontFactory.setAssetBasePath("font/");

		// One atlas per font, growing with size: 256x128 holds the 18-point font, 512x256 the
		// 42-point and 512x512 the 72-point.
		BitmapTextureAtlas fms = new BitmapTextureAtlas(256, 128,TextureOptions.DEFAULT);
		BitmapTextureAtlas fml = new BitmapTextureAtlas(512, 256,TextureOptions.DEFAULT);
		BitmapTextureAtlas fxl = new BitmapTextureAtlas(512, 512,TextureOptions.DEFAULT);

		// Bold default typeface, anti-aliased, in white.
		Font s = new Font(fms, Typeface.create(Typeface.DEFAULT, Typeface.BOLD),18, true, Color.WHITE);
		Font m = new Font(fml, Typeface.create(Typeface.DEFAULT, Typeface.BOLD),42, true, Color.WHITE);
		Font b = new Font(fxl, Typeface.create(Typeface.DEFAULT, Typeface.BOLD),72, true, Color.WHITE);

		// The atlases are loaded before the fonts are registered with the font manager.
		this.mEngine.getTextureManager().loadTextures(fms, fml, fxl);// Load font texture
		this.mEngine.getFontManager().loadFonts(s, m, b);// load font

		// Put into the font bank
		f.putFont(DisplaySize.Small.name(), s);
		f.putFont(DisplaySize.Medium.name(), m);
		f.putFont(DisplaySize.Big.name(), b);

		// The fonts are stored under the DisplaySize names Small, Medium and Big, and this store
		// is what the scene controller receives.
		this.fontStore = f;
	}

	@Override
	public Scene onLoadScene() {
		// Logs frames per second through the engine's update loop.
		this.mEngine.registerUpdateHandler(new FPSLogger());
		// One layer per SceneLayer constant, so adding a constant adds a layer.
		final Scene scene = new Scene(SceneLayer.values().length);
		// Touches go to the front-most area first, so an overlapping button gets a press before
		// anything under it.
		scene.setOnAreaTouchTraversalFrontToBack();

		ImageTable imgTable = new ImageTable();

		// Starts at the saved ChessSetIndex and draws into chessSetAtlas.
		IndexedTextureHolder chessSetSelector = new IndexedTextureHolder(this,
				scene, chessSetAtlas, imgTable.getChessPaths(),
				preferences.ChessSetIndex, true);// 用户选择的序号

		TextureRegions tr = new TextureRegions();
		// Chess piece regions for the selected set are loaded into textureStore, so the store
		// holds them before the scene controller is built.
		tr.loadChessRegions(chessSetSelector.getRegion(), textureStore);
		
		// Chess set layers
		Hashtable frontHashTable = imgTable.getFrontImages();
		// Each chess set holder uses the front image table and starts on the Transparent key.
		for (int i = 0; i < chessSetAtlasList.size(); i++) {
			BitmapTextureAtlas back128 = (BitmapTextureAtlas) chessSetAtlasList.get(i);
			KeyedTextureHolder frontGrid = new KeyedTextureHolder(this,
					scene, back128, frontHashTable, HelmetId.Transparent.name(),true);
			chessSetSprites.add(frontGrid);
		}

		// Hats
		for (int i = 0; i < helmetAtlasList.size(); i++) {
			BitmapTextureAtlas back128 = (BitmapTextureAtlas) helmetAtlasList.get(i);
			// Helmet holders use the back image table instead of the front one.
			KeyedTextureHolder head = new KeyedTextureHolder(this,
					scene, back128, imgTable.getBackImages(),HelmetId.Transparent.name(), true);

			helmetSprites.add(head);
		}

		// faceSelector shares the front table with the chess set holders, and helmetSelector
		// shares the back table with the helmet holders.
		faceSelector = new KeyedTextureHolder(this, scene,
				faceAtlas, frontHashTable, HelmetId.Transparent.name(), true);
		helmetSelector = new KeyedTextureHolder(this, scene,helmetAtlas, imgTable.getBackImages(), HelmetId.Transparent.name(),true);
		

		// The background slideshow starts at the saved BackgroundIndex and draws into
		// backgroundAtlas.
		ImageSlideshow imgSlideShow = new ImageSlideshow(this, scene,
				backgroundAtlas, imgTable.getBackgroundPaths(), true, false,
				preferences.BackgroundIndex, true);
		// Every store, selector and holder list goes into the scene controller, which
		// onLoadComplete and onPause use afterwards.
		this.controller = new RoleBackgroundScene(this, scene,textureStore, fontStore, soundStore, 
				imgSlideShow, chessSetSelector, chessSetSprites,
				helmetSprites, faceSelector, helmetSelector);
		// With binding on, once a touch-down lands on an area, the later move and up events of
		// that touch go to the same area.
		scene.setTouchAreaBindingEnabled(true);
		return scene;
	}

	
	@Override
	protected void onPause() {
		// super.onPause runs first; the saving below reads from the controller built in
		// onLoadScene.
		super.onPause();
		// 保存到参数文件中
		final RoleBackgroundScene s = this.controller;
		// Each current choice is read from the scene's panels into userPrefs before the save.
		s.userPrefs.BackgroundIndex = s.backgroundStrip.slideshow.currentIndex();
		s.userPrefs.ChessSetIndex = s.chessSetPanel.themeSelector.getIndex();
		s.userPrefs.HelmetIndex = s.helmetPanel.helmetIndex;

		// The helmet index is turned into its HelmetId, whose name is the key for the OpenTalk
		// lookup in openTalkPrefs.
		HelmetId helmet=HelmetId.fromIndex(s.userPrefs.HelmetIndex);
		s.userPrefs.OpenTalk = s.openTalkPrefs.getValueByKey(helmet.name());
		// Face colour is saved as three separate components taken from the colour panel.
		s.userPrefs.Face_Red = s.colorPanel.red;
		s.userPrefs.Face_Green = s.colorPanel.green;
		s.userPrefs.Face_Blue = s.colorPanel.blue;

		s.userPrefs.saveToPreferences();// Save parameters to the configuration file
		// openTalkPrefs is saved separately, after userPrefs.
		s.openTalkPrefs.saveToPreferences();
	}


}
