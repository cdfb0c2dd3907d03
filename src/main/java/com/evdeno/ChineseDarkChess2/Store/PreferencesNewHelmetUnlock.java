/*
 * Keeps a set of per-helmet unlock flags and a rank number (OfficialLevel) on top of the inherited
 * preference load and save. A single shared instance comes from getLoadInstance and is dropped
 * again by dispose. The flags can be filled from defaults, copied from an older
 * PreferencesHelmetUnlock, granted in bulk by setByBuyOldBEV, or rebuilt from counts. checkUnLock
 * grants at most one new helmet per call, saves it, and returns a message. isUnLock maps a helmet
 * code string to its flag.
 */
package com.evdeno.ChineseDarkChess2.Store;

import android.content.Context;

import com.evdeno.AUtility.store.PreferencesEncrypt;
import com.evdeno.ChineseDarkChess2.MainGame.GameMode;
import com.evdeno.chess.Difficulty;
import com.evdeno.logging.ResourceManager;
import com.evdeno.util.lifecycle.Disposable;

public class PreferencesNewHelmetUnlock extends PreferencesEncrypt implements Disposable
{
	public boolean IsUnLock_H02;//玩家對電腦10勝
	public boolean IsUnLock_H04;//玩家對電腦6勝
	public boolean IsUnLock_H05;//玩家連線對戰75勝
	public boolean IsUnLock_H06;//玩家連線對戰(遠端)3勝
	public boolean IsUnLock_H07;//玩家對電腦3勝
	public boolean IsUnLock_H08;//玩家連線對戰40勝
	public boolean IsUnLock_H09;//玩家連線對戰(遠端)6勝
	public boolean IsUnLock_H10;//玩家連線對戰30勝
	/**
	 * Every default, reset or rebuild path in this class sets this flag and IsUnLock_WithoutHat to
	 * true, and nothing here sets either back to false.
	 */
	public boolean IsUnLock_H11;
	public boolean IsUnLock_H12;//玩家連線對戰20勝
	public boolean IsUnLock_H13;//玩家連線對戰50勝
	public boolean IsUnLock_H14;//玩家連線對戰10勝
	public boolean IsUnLock_H15;//玩家連線對戰15勝
	public boolean IsUnLock_H21;//官爵等級1
	public boolean IsUnLock_H22;//官爵等級2
	public boolean IsUnLock_H23;//官爵等級3
	public boolean IsUnLock_H24;//官爵等級4
	public boolean IsUnLock_H25;//官爵等級5
	public boolean IsUnLock_H26;//官爵等級6
	public boolean IsUnLock_H27;//官爵等級7
	public boolean IsUnLock_H28;//官爵等級8
	public boolean IsUnLock_WithoutHat;
	/**
	 * Only checkUnLock and resetOfficialLevel set this to a value other than 0, and only
	 * clearDataAndSave sets it back to 0.
	 */
	public int OfficialLevel;//現在官爵等級 0 1 2 3 4 5 6 7 8 
	/**
	 * Cached shared instance. It stays null until getLoadInstance is first called, and again after
	 * dispose.
	 */
	private static PreferencesNewHelmetUnlock sInstance=null;

	
	private PreferencesNewHelmetUnlock(Context context) 
	{
		super(context);
	}
	
	/**
	 * Creates the instance only on the first call, or the first call after dispose. It loads
	 * stored values before registering with ResourceManager, so later calls get the already loaded
	 * object and ignore the passed context.
	 */
	public static PreferencesNewHelmetUnlock getLoadInstance(Context context)
	{
		if(sInstance==null)
		{
			sInstance=new PreferencesNewHelmetUnlock(context);
			sInstance.loadFromPreferences();
			
			ResourceManager.getInstance().register(sInstance);
		}
		return sInstance;
	}
	
	/**
	 * Gives an uncached instance that has not been loaded. Its flags stay false and its level 0
	 * until the caller loads or sets them.
	 */
	public static PreferencesNewHelmetUnlock getNewOne(Context context)
	{
		return new PreferencesNewHelmetUnlock(context);
	}	
	
	/**
	 * Does the same as setDefaultValueAndSave.
	 */
	public void setDefaultValueAndSave_v139() 
	{
		IsUnLock_WithoutHat=true;
		IsUnLock_H11=true;
		super.saveToPreferences();
	};
	
	/**
	 * Copies the twelve flags the older class also has. It leaves H21 to H28 and OfficialLevel as
	 * they are and does not save.
	 */
	public void setByOldPreferencesHelmetUnlock(PreferencesHelmetUnlock ph)
	{
		IsUnLock_WithoutHat=true;
		IsUnLock_H11=true;
		IsUnLock_H07=ph.IsUnLock_H07;
		IsUnLock_H04=ph.IsUnLock_H04;
		IsUnLock_H02=ph.IsUnLock_H02;
		IsUnLock_H06=ph.IsUnLock_H06;
		IsUnLock_H12=ph.IsUnLock_H12;
		IsUnLock_H14=ph.IsUnLock_H14;
		IsUnLock_H08=ph.IsUnLock_H08;
		IsUnLock_H15=ph.IsUnLock_H15;
		IsUnLock_H09=ph.IsUnLock_H09;
		IsUnLock_H10=ph.IsUnLock_H10;
		IsUnLock_H13=ph.IsUnLock_H13;
		IsUnLock_H05=ph.IsUnLock_H05;
	}
	
	/**
	 * A false argument changes nothing; it never clears a flag. Neither branch saves.
	 */
	public void setByBuyOldBEV(boolean bBuyBEV)
	{
		if(bBuyBEV)
		{
			IsUnLock_WithoutHat=true;
			IsUnLock_H11=true;
			IsUnLock_H07=true;
			IsUnLock_H04=true;
			IsUnLock_H02=true;
			IsUnLock_H06=true;
			IsUnLock_H12=true;
			IsUnLock_H14=true;
			IsUnLock_H08=true;
			IsUnLock_H15=true;
			IsUnLock_H09=true;
			IsUnLock_H10=true;
			IsUnLock_H13=true;
			IsUnLock_H05=true;
		}
	}

	/**
	 * Rebuilds the online-win and rank flags from scratch, without saving and without touching
	 * OfficialLevel. H07, H04 and H02 are cleared and no threshold here sets them again. For
	 * example, winCount 12 and officialLevel 2 leave H06, H09, H14, H21 and H22 set.
	 */
	public void unlockHelmetByWinCountAndOfficialLevel(int winCount,int officialLevel)
	{
		IsUnLock_WithoutHat=true;
		IsUnLock_H11=true;
		
		IsUnLock_H07=false;
		IsUnLock_H04=false;
		IsUnLock_H02=false;
		IsUnLock_H06=false;
		IsUnLock_H12=false;
		IsUnLock_H14=false;
		IsUnLock_H08=false;
		IsUnLock_H15=false;
		IsUnLock_H09=false;
		IsUnLock_H10=false;
		IsUnLock_H13=false;
		IsUnLock_H05=false;
		IsUnLock_H21=false;
		IsUnLock_H22=false;
		IsUnLock_H23=false;
		IsUnLock_H24=false;
		IsUnLock_H25=false;
		IsUnLock_H26=false;
		IsUnLock_H27=false;
		IsUnLock_H28 = false;
		
		if(winCount>=3)
			IsUnLock_H06=true;
		
		if(winCount>=6)
			IsUnLock_H09=true;
		
		
		if(winCount>=10)
			IsUnLock_H14=true;
		
		if(winCount>=15)
			IsUnLock_H15=true;

		if(winCount>=20)
			IsUnLock_H12=true;	
		
		if(winCount>=30)
			IsUnLock_H10=true;

		if(winCount>=40)
			IsUnLock_H08=true;	
		
		if(winCount>=50)
			IsUnLock_H13=true;

		if(winCount>=75)
			IsUnLock_H05=true;
		
		
		// For an int, a test of greater than 0 is the same as a test of at least 1.
		if(officialLevel>0)
			IsUnLock_H21=true;
		if(officialLevel>=2)
			IsUnLock_H22=true;
		if(officialLevel>=3)
			IsUnLock_H23=true;
		if(officialLevel>=4)
			IsUnLock_H24=true;
		if(officialLevel>=5)
			IsUnLock_H25=true;
		if(officialLevel>=6)
			IsUnLock_H26=true;
		if(officialLevel>=7)
			IsUnLock_H27=true;
		if(officialLevel>=8)
			IsUnLock_H28 = true;
	}

	@Override
	public void setDefaultValueAndSave() 
	{
		IsUnLock_WithoutHat=true;
		IsUnLock_H11=true;
		super.saveToPreferences();
	}
	
	
	/**
	 * Returns true only for one of the listed codes whose flag is set, so an unknown code such as
	 * "H03" gives false. A null code throws NullPointerException at the first equals call.
	 */
	public boolean isUnLock(String helmetCode)
	{
		if(  (helmetCode.equals("WithoutHat")&&IsUnLock_WithoutHat) 
		 ||(helmetCode.equals("H02")&&IsUnLock_H02)
		 ||(helmetCode.equals("H04")&&IsUnLock_H04)
		 ||(helmetCode.equals("H05")&&IsUnLock_H05)
		 ||(helmetCode.equals("H06")&&IsUnLock_H06)
		 ||(helmetCode.equals("H07")&&IsUnLock_H07)
		 ||(helmetCode.equals("H08")&&IsUnLock_H08)
		 ||(helmetCode.equals("H09")&&IsUnLock_H09)
		 ||(helmetCode.equals("H10")&&IsUnLock_H10)
		 ||(helmetCode.equals("H11")&&IsUnLock_H11)
		 ||(helmetCode.equals("H12")&&IsUnLock_H12)
		 ||(helmetCode.equals("H13")&&IsUnLock_H13)
		 ||(helmetCode.equals("H14")&&IsUnLock_H14)
		 ||(helmetCode.equals("H15")&&IsUnLock_H15)
		 ||(helmetCode.equals("H21")&&IsUnLock_H21)
		 ||(helmetCode.equals("H22")&&IsUnLock_H22)
		 ||(helmetCode.equals("H23")&&IsUnLock_H23)
		 ||(helmetCode.equals("H24")&&IsUnLock_H24)
		 ||(helmetCode.equals("H25")&&IsUnLock_H25)
		 ||(helmetCode.equals("H26")&&IsUnLock_H26)
		 ||(helmetCode.equals("H27")&&IsUnLock_H27)
		 ||(helmetCode.equals("H28")&&IsUnLock_H28)
				)
		return true;
		else
			return false;
	}
	
	/**
	 * Each matching branch sets one flag, saves, and returns straight away. This means one call
	 * unlocks at most one helmet, and a backlog needs repeated calls. For example, online with
	 * winCount 12 and nothing unlocked, three calls unlock H06, H09 and H14, and the fourth
	 * returns null. Any mode other than OnlinePK, or OnePlayer at a difficulty other than Normal,
	 * returns null.
	 */
	public String checkUnLock(GameMode gamemode,Difficulty diff,int winCount,int level,int online_level)
	{
		String result=null;
		if(gamemode==GameMode.OnePlayer&&diff==Difficulty.Normal)
		{
			if(winCount>=3&&IsUnLock_H07==false){IsUnLock_H07=true;saveToPreferences();result="恭喜您解鎖對電腦3勝頭盔";return result;}
			if(winCount>=6&&IsUnLock_H04==false){IsUnLock_H04=true;saveToPreferences();result="恭喜您解鎖對電腦6勝頭盔";return result;}
			if(winCount>=10&&IsUnLock_H02==false){IsUnLock_H02=true;saveToPreferences();result="恭喜您解鎖對電腦10勝頭盔";return result;}
				
		}
		else if(gamemode==GameMode.OnlinePK)
		{

			if(winCount>=3&&IsUnLock_H06==false){IsUnLock_H06=true;saveToPreferences();result="恭喜您解鎖連線對戰3勝頭盔";return result;}
			if(winCount>=6&&IsUnLock_H09==false){IsUnLock_H09=true;saveToPreferences();result="恭喜您解鎖連線對戰6勝頭盔";return result;}
			if(winCount>=10&&IsUnLock_H14==false){IsUnLock_H14=true;saveToPreferences();result="恭喜您解鎖連線對戰10勝頭盔";return result;}
			if(winCount>=15&&IsUnLock_H15==false){IsUnLock_H15=true;saveToPreferences();result="恭喜您解鎖連線對戰15勝頭盔";return result;}
			if(winCount>=20&&IsUnLock_H12==false){IsUnLock_H12=true;saveToPreferences();result="恭喜您解鎖連線對戰20勝頭盔";return result;}	
			if(winCount>=30&&IsUnLock_H10==false){IsUnLock_H10=true;saveToPreferences();result="恭喜您解鎖連線對戰30勝頭盔";return result;}
			if(winCount>=40&&IsUnLock_H08==false){IsUnLock_H08=true;saveToPreferences();result="恭喜您解鎖連線對戰40勝頭盔";return result;}	
			if(winCount>=50&&IsUnLock_H13==false){IsUnLock_H13=true;saveToPreferences();result="恭喜您解鎖連線對戰50勝頭盔";return result;}
			if(winCount>=75&&IsUnLock_H05==false){IsUnLock_H05=true;saveToPreferences();result="恭喜您解鎖連線對戰75勝頭盔";return result;}
			
			// The rank steps need all three counts to pass their thresholds, and they are checked
			// in rising order. With winCount 250, level 40 and online_level 25, H21 is unlocked
			// first, and H22 only on a later call.
			if(winCount>=100&&level>=15&&online_level>=10&&IsUnLock_H21==false){IsUnLock_H21=true;OfficialLevel=1;saveToPreferences();result="恭喜您解鎖連線對戰100勝頭盔,官位晉封男爵";return result;}
			if(winCount>=200&&level>=30&&online_level>=20&&IsUnLock_H22==false){IsUnLock_H22=true;OfficialLevel=2;saveToPreferences();result="恭喜您解鎖連線對戰200勝頭盔,官位晉封子爵";return result;}
			if(winCount>=500&&level>=75&&online_level>=50&&IsUnLock_H23==false){IsUnLock_H23=true;OfficialLevel=3;saveToPreferences();result="恭喜您解鎖連線對戰500勝頭盔,官位晉封伯爵";return result;}
			if(winCount>=1000&&level>=150&&online_level>=100&&IsUnLock_H24==false){IsUnLock_H24=true;OfficialLevel=4;saveToPreferences();result="恭喜您解鎖連線對戰1000勝頭盔,官位晉封侯爵";return result;}
			if(winCount>=2000&&level>=300&&online_level>=200&&IsUnLock_H25==false){IsUnLock_H25=true;OfficialLevel=5;saveToPreferences();result="恭喜您解鎖連線對戰2000勝頭盔,官位晉封公爵";return result;}
			if(winCount>=4000&&level>=600&&online_level>=400&&IsUnLock_H26==false){IsUnLock_H26=true;OfficialLevel=6;saveToPreferences();result="恭喜您解鎖連線對戰4000勝頭盔,官位晉封大將軍";return result;}
			if(winCount>=7000&&level>=1050&&online_level>=700&&IsUnLock_H27==false){IsUnLock_H27=true;OfficialLevel=7;saveToPreferences();result="恭喜您解鎖連線對戰7000勝頭盔,官位晉封國王";return result;}
			if(winCount>=10000&&level>=1500&&online_level>=1000&&IsUnLock_H28==false){IsUnLock_H28=true;OfficialLevel=8;saveToPreferences();result="恭喜您解鎖連線對戰10000勝頭盔,官位晉封皇帝";return result;}
		}
		return result;
	}
	
	/**
	 * Derives the rank from the highest rank flag that is set, checking from H28 downward. If H21,
	 * H22 and H23 are set, the rank becomes 3; if none is set, it becomes 0. The result is not
	 * saved.
	 */
	public void resetOfficialLevel()
	{
		if(IsUnLock_H28==true)
			OfficialLevel=8;
		else if(IsUnLock_H27==true)
			OfficialLevel=7;
		else if(IsUnLock_H26==true)
			OfficialLevel=6;
		else if(IsUnLock_H25==true)
			OfficialLevel=5;
		else if(IsUnLock_H24==true)
			OfficialLevel=4;		
		else if(IsUnLock_H23==true)
			OfficialLevel=3;
		else if(IsUnLock_H22==true)
			OfficialLevel=2;
		else if(IsUnLock_H21==true)
			OfficialLevel=1;
		else 
			OfficialLevel=0;
	}
	
	/**
	 * Resets every flag and the rank to their starting state and saves straight away, unlike
	 * unlockHelmetByWinCountAndOfficialLevel.
	 */
	public void clearDataAndSave()
	{

			IsUnLock_WithoutHat=true;
			IsUnLock_H11=true;
			IsUnLock_H07=false;
			IsUnLock_H04=false;
			IsUnLock_H02=false;
			IsUnLock_H06=false;
			IsUnLock_H12=false;
			IsUnLock_H14=false;
			IsUnLock_H08=false;
			IsUnLock_H15=false;
			IsUnLock_H09=false;
			IsUnLock_H10=false;
			IsUnLock_H13=false;
			IsUnLock_H05=false;
			IsUnLock_H21=false;
			IsUnLock_H22=false;
			IsUnLock_H23=false;
			IsUnLock_H24=false;
			IsUnLock_H25=false;
			IsUnLock_H26=false;
			IsUnLock_H27=false;
			IsUnLock_H28 = false;
			OfficialLevel=0;
			saveToPreferences();
	}

	/**
	 * Only clears the cached reference, so the next getLoadInstance call reloads from storage.
	 * Anyone already holding the old object can still use it.
	 */
	@Override
	public void dispose() 
	{
		sInstance=null;
	}
	
}
