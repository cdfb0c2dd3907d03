/*
 * Singleton preferences record of five id fields and online win counters, created and loaded on
 * the first getLoadInstance and registered with ResourceManager; dispose drops it so the next call
 * reloads.
 */
package com.evdeno.ChineseDarkChess2.Store;

import android.content.Context;

import com.evdeno.AUtility.store.PreferencesSuper;
import com.evdeno.logging.RandomUtil;
import com.evdeno.logging.ResourceManager;
import com.evdeno.util.lifecycle.Disposable;


@Deprecated
public class PreferencesOnlineScore extends PreferencesSuper implements Disposable {
	
	private static PreferencesOnlineScore sInstance = null;
	public static PreferencesOnlineScore getLoadInstance(Context context){
		if(sInstance==null){
			sInstance = new PreferencesOnlineScore(context);
			sInstance.loadFromPreferences();
			ResourceManager.getInstance().register(sInstance);
		}
		
		return sInstance;
	}
	
	private PreferencesOnlineScore(Context context) {
		super(context);
	}


	public int CloudID;
	public int ServerID;
	public int ClientID;
	public int AuthenticateID;
	public int SaveDataInCloudServer;

	public int OnlineTotalWinCount;
	public int OnlineWeekCCount;
	public int OnlineWeekWinCount;
	public int OnlineWeekDCount;
	public int OnlineDayWinCount;

	@Override
	public void dispose() {
		sInstance = null;
		
	}
	/**
	 * Fills the five id fields with fresh random ints and saves; the win counters keep their
	 * current values.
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
