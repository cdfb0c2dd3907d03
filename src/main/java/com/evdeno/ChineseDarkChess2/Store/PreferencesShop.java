/*
 * Singleton preferences record of five id fields, a coin total and purchase flags, created, loaded
 * and registered with ResourceManager on the first getLoadInstance; dispose drops it so the next
 * call reloads.
 */
package com.evdeno.ChineseDarkChess2.Store;

import android.content.Context;

import com.evdeno.AUtility.store.PreferencesSuper;
import com.evdeno.logging.RandomUtil;
import com.evdeno.logging.ResourceManager;
import com.evdeno.util.lifecycle.Disposable;

@Deprecated
public class PreferencesShop extends PreferencesSuper implements Disposable {
	
	private static PreferencesShop sInstance = null;
	public static PreferencesShop getLoadInstance(Context context){
		if(sInstance==null){
			sInstance = new PreferencesShop(context);
			sInstance.loadFromPreferences();
			ResourceManager.getInstance().register(sInstance);
		}
		
		return sInstance;
	}
	
	private PreferencesShop(Context context) {
		super(context);
	}


	public int CloudID;
	public int ServerID;
	public int ClientID;
	public int AuthenticateID;
	public int SaveDataInCloudServer;
	
	public int TotalMoneyCoins;
	
	public boolean IsBuyPlusHelmetSet;
	public boolean IsBuyPlusChessSet;
	public boolean IsBuy20000Coins;
	public boolean IsBuy50000Coins;
	public boolean IsBuy80000Coins;

	

	@Override
	public void dispose() {
		sInstance = null;
		
	}
	
	/**
	 * Fills the five id fields with random ints and saves; the coin total and purchase flags keep
	 * their current values.
	 */
	@Override
	public void setDefaultValueAndSave() {
		CloudID = RandomUtil.nextInt();
		ServerID = RandomUtil.nextInt();
		ClientID = RandomUtil.nextInt();
		AuthenticateID = RandomUtil.nextInt();
		SaveDataInCloudServer = RandomUtil.nextInt();
		saveToPreferences();
	}

}
