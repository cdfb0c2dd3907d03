/*
 * User settings singleton: face colour, name, ids, display choices and profile strings.
 * getLoadInstance creates, loads and registers the shared instance, while getNewOne returns a
 * separate instance that is neither loaded nor registered. Defaults come from setDefaultValues,
 * which both clearDataAndSave and setDefaultValueAndSave use.
 */
package com.evdeno.ChineseDarkChess2.Store;

import android.content.Context;

import com.evdeno.AUtility.store.PreferencesSuper;
import com.evdeno.ChineseDarkChess2.protocol.Util;
import com.evdeno.logging.RandomUtil;
import com.evdeno.logging.ResourceManager;
import com.evdeno.util.lifecycle.Disposable;

public class PreferencesUser extends PreferencesSuper implements Disposable {

	private static PreferencesUser sInstance = null;
	public static PreferencesUser getLoadInstance(Context context){
		if(sInstance==null){
			sInstance = new PreferencesUser(context);
			sInstance.loadFromPreferences();
			ResourceManager.getInstance().register(sInstance);
		}
		
		return sInstance;
	}
	/**
	 * The result holds Java field defaults until loaded; calling dispose on it still clears the
	 * shared instance.
	 */
	public static PreferencesUser getNewOne(Context context){
		return new PreferencesUser(context);				//不註冊到ResourceManager
	}

	//使用者設定
	public float Face_Red;//0.5997
	public float Face_Green;//0.5997
	public float Face_Blue;//0.6077
	public String UserName = "";

	public int RandomID;  //亂數編號
	public boolean IsRename;

	public boolean IsTransferToNewHelmet;
	public boolean IsTransferToNewScore;

	public int PrivateID;
	public int Temp_WinCount;

	public boolean IsUpgradeFlag;  //升級判斷
	
	public String OpenTalk = "";
	
	public int Temp_OnlineCount;
	
	public int Rookie_WinCount;

	public String OfficialTitle = "";
	public String OfficialMotto = "";

	public int BackgroundIndex;			//畫面背景
	public int ChessSetIndex;			  //棋子外觀
	public int HelmetIndex;				 //頭盔圖案
	
	public boolean IsNeedUploadUserName;
	
	public String Gmail = "";	
	public String InputGmail = "";
	
	
	private PreferencesUser(Context context) {
		super(context);
	}

	
	/** 清除使用者資料 */
	public void clearDataAndSave(){

		// Resets the fields listed here, then setDefaultValues replaces name, RandomID and face
		// colour; transfer flags, Gmail fields and win counters are kept.
		BackgroundIndex = 0;
		ChessSetIndex = 0;
		HelmetIndex = 0;

		PrivateID = 0;
		IsRename = false;
		OpenTalk = "";
		Temp_WinCount = 0;		
		OfficialTitle = "";
		OfficialMotto = "";

		setDefaultValues();
		saveToPreferences();
	}

	
	@Override
	public void dispose() {
		sInstance = null;
	}

	
	@Override
	public void setDefaultValueAndSave() {

		setDefaultValues();
		saveToPreferences();
	}

	public void setDefaultValueAndSave_v139() {

		Face_Red = 0.5997f;
		Face_Green = 0.5997f;
		Face_Blue = 0.6077f;

		saveToPreferences();
	}

	/**
	 * Name is a fixed prefix plus a random number drawn with bound 1000000, padded to six
	 * characters; RandomID is redrawn once if zero, so a second zero stays.
	 */
	void setDefaultValues(){
		Face_Red = 0.5997f;
		Face_Green = 0.5997f;
		Face_Blue = 0.6077f;
		UserName = "未命名" + Util.padLeft(Util.toText(RandomUtil.nextInt(1000000), ""), 6);
		RandomID = RandomUtil.nextInt();
		if(RandomID==0) RandomID = RandomUtil.nextInt();
	}

}
