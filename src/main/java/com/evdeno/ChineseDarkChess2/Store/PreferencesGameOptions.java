/*
 * Stores the player's game options (sound, speeds, computer level, vibration, stretch) through
 * PreferencesSuper behind a lazily loaded shared instance. Disposing it drops the shared
 * reference. The computer level is stored as an int and read back as a Difficulty.
 */
package com.evdeno.ChineseDarkChess2.Store;

import android.content.Context;

import com.evdeno.AUtility.store.PreferencesSuper;
import com.evdeno.chess.Difficulty;
import com.evdeno.logging.ResourceManager;
import com.evdeno.util.lifecycle.Disposable;

public class PreferencesGameOptions extends PreferencesSuper implements Disposable
{
	private static PreferencesGameOptions sInstance = null;
	private PreferencesGameOptions(Context ctx){
		super(ctx,"");
	}

	public boolean IsSoundOn;
	public boolean IsShowBeEaten;

	public float ComputerSpeed;
	public int mComLevel;
	public float ComComSpeed;

	public boolean IsTouchButtonVibration;
	public boolean IsStretchScreen;
	
	public static PreferencesGameOptions getLoadInstance(Context ctx) {
		if(sInstance == null) {
			sInstance = new PreferencesGameOptions(ctx);
			sInstance.loadFromPreferences();
			ResourceManager.getInstance().register(sInstance);
		}
		return sInstance;
	}

	public static PreferencesGameOptions getNewOne(Context ctx) {
		return new PreferencesGameOptions(ctx);
	}
	@Override
	public void dispose() {
		sInstance = null;
	}
	/**
	 * Only 0 maps to Easy; any other stored value reads as Normal. For example, setComLevel(5)
	 * later reads back as Normal.
	 */
	public Difficulty getComLevel(){
		if(mComLevel==0)
			return Difficulty.Easy;
		else
			return Difficulty.Normal;
	}
	public void setComLevel(int level){
		this.mComLevel=level;
	}
	/**
	 * Easy is stored as 0 and every other Difficulty as 1, so the value always round-trips through
	 * getComLevel.
	 */
	public void setComLevel(Difficulty level){
		if(level==Difficulty.Easy)
			this.mComLevel=0;
		else
			this.mComLevel=1;
	}
	@Override
	public void setDefaultValueAndSave()
	{
		// Defaults are sound on, speeds 1.5 and 2.0, level 1 (Normal), and vibration and stretch
		// off. They are saved immediately.
		this.IsSoundOn = true;
		this.IsShowBeEaten = true;
		this.ComputerSpeed = (float)1.50;
		this.ComComSpeed = (float)2.00;
		this.setComLevel(Difficulty.Normal);
		this.IsTouchButtonVibration = false;
		this.IsStretchScreen = false;
		super.saveToPreferences();
	}
	
}
