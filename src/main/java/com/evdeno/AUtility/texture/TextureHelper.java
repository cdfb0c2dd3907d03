package com.evdeno.AUtility.texture;

import android.content.Context;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.atlas.buildable.BuildableTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public final class TextureHelper {
	/**
	 * Prepended directly to each asset name, so "gfx/" plus "board.png" gives "gfx/board.png";
	 * empty means names are relative to the assets root.
	 */
	private static String assetBasePath = "";
	private static boolean preserveAlpha = true;
	
	/**
	 * Create a regular texture region at the atlas origin
	 * @param textureAtlas: the atlas containing the region
	 * @param context: use to get asset stream
	 * @return the region to be pass in Sprite, or as a method parameter
	 * */
	public static TextureRegion createRegion(BitmapTextureAtlas textureAtlas, Context context, String assetName, int top, int left){
		return TextureRegionFactory.createFromSource(textureAtlas, 
										 new AssetBitmapTextureAtlasSource(context,
												  	   		 	assetBasePath + assetName
												  	  	), 
										 0,0, false);
	}
	
	/**
	 * Create region with BuildableBitmapTextureAtlas.
	 * @param context: use to get asset stream
	 * @return the region to be pass in Sprite, or as a method parameter
	 * */
	public static TextureRegion createBuildableRegion(BuildableBitmapTextureAtlas textureAtlas, Context context, String assetName){
		// Position is not chosen here; the buildable atlas places the region when it is built.
		return BuildableTextureAtlasTextureRegionFactory.createFromSource(textureAtlas, 
														  new AssetBitmapTextureAtlasSource(context,
																	   		 	assetBasePath + assetName
																	  	), 
										 				  false);
	}
	
	/**
	 * Create tiled region with BuildableBitmapTextureAtlas.
	 * @param context: use to get asset stream
	 * @return the region to be pass in Sprite, or as a method parameter
	 * */
	public static TiledTextureRegion createTiledRegion(BuildableBitmapTextureAtlas textureAtlas, Context context, String assetName,
			int columns, int rows){
		// The image is split into columns times rows tiles, e.g. 4 columns by 2 rows gives 8
		// tiles.
		return BuildableTextureAtlasTextureRegionFactory.createTiledFromSource(textureAtlas, 
														  new AssetBitmapTextureAtlasSource(context,
																	   		 	assetBasePath + assetName
																	  	), 
																	  	 columns, rows,
										 				  false);
	}

	/**
	 * When you initialize texture atlas, it's recommended you pass in the asset base path (i.e. "gfx/").
	 * Image file name was then the path relative to asset base path. 
	 * */
	public static void setAssetBasePath(String pAssetBasePath) {
		// A null argument throws NullPointerException here. The path is static, so set it before
		// creating any region that should use it.
		if (!pAssetBasePath.endsWith("/") && pAssetBasePath.length() != 0){
			throw new IllegalArgumentException("pAssetBasePath must end with '/' or be lenght zero.");
		}
		
		assetBasePath = pAssetBasePath;
	}
}
