/*
 * Holds the shared screen and cell dimensions as mutable statics, starting at 480x800 portrait,
 * which setOrientation rewrites for a chosen orientation.
 */
package com.evdeno.AUtility;

import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;

public final class ScreenConfig {
	public static int screenWidth = 480;
	public static int screenHeight = 800;
	
	public static int cellWidth = 128;
	public static int cellHeight = 40;
	
	@Deprecated
	public static void setLandscapeSize(){
		screenWidth = 800;
		screenHeight = 480;
	}
	
	public static void setOrientation(ScreenOrientation orientation){
		if(orientation == ScreenOrientation.PORTRAIT){
			storeSize(orientation, 480, 800);
		} else{
			storeSize(orientation, 800, 480);
		}
	}
	
	private static void storeSize(ScreenOrientation orientation, int width, int height){
		screenWidth = width;
		screenHeight = height;
	}
}
