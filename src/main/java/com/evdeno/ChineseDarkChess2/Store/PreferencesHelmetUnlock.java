/*
 * Keeps one persisted flag per helmet and unlocks them from a win streak. checkUnLock is the main
 * path. In one-player Normal mode or online PK, it finds the first unmet threshold whose flag is
 * still false, sets that flag, saves, and returns an announcement string. Each call unlocks at
 * most one helmet. Any other mode or difficulty, or no new unlock, gives null.
 */
package com.evdeno.ChineseDarkChess2.Store;

import android.content.Context;

import com.evdeno.AUtility.store.PreferencesSuper;
import com.evdeno.ChineseDarkChess2.MainGame.GameMode;
import com.evdeno.chess.Difficulty;
import com.evdeno.logging.ResourceManager;
import com.evdeno.util.lifecycle.Disposable;

@Deprecated
public class PreferencesHelmetUnlock extends PreferencesSuper implements Disposable
{
	private static PreferencesHelmetUnlock sInstance = null;
	private PreferencesHelmetUnlock(Context ctx) {
		super(ctx);
	}
	
	public boolean IsUnLock_H02;

	public boolean IsUnLock_H04;
	public boolean IsUnLock_H05;
	public boolean IsUnLock_H06;
	public boolean IsUnLock_H07;

	public boolean IsUnLock_H08;
	public boolean IsUnLock_H09;
	public boolean IsUnLock_H10;
	public boolean IsUnLock_H11;
	public boolean IsUnLock_H12;
	public boolean IsUnLock_H13;
	public boolean IsUnLock_H14;
	public boolean IsUnLock_H15;
	
	public static PreferencesHelmetUnlock getLoadInstance(Context ctx) {
		if(sInstance == null) {
			sInstance = new PreferencesHelmetUnlock(ctx);
			sInstance.loadFromPreferences();
			ResourceManager.getInstance().register(sInstance);
		}
		return sInstance;
	}
	/* 检查解锁 */
	public String checkUnLock(GameMode gMode,Difficulty gLevel,int ConWinCounter)
	{
		// Stays null unless a branch below unlocks something, so callers get null when there is
		// nothing to announce.
		String desInfo = null;
		// One-player games count only on Normal; Easy never unlocks anything here.
		if (gMode == GameMode.OnePlayer && gLevel ==Difficulty.Normal)
		{
			// The thresholds are tested from lowest to highest in an else-if chain. A streak of 7
			// with nothing unlocked gives H07 on the first call, H04 on the next and H02 on the
			// third.
			if ( ConWinCounter >= 3  && !IsUnLock_H07)
			{
				IsUnLock_H07 = true;
				this.saveToPreferences();
				desInfo = "恭喜您解鎖對電腦3勝頭盔";
			}
			else if ( ConWinCounter >= 5  && !IsUnLock_H04)
			{
				IsUnLock_H04 = true;
				this.saveToPreferences();
				desInfo = "恭喜您解鎖對電腦5勝頭盔";
			}
			else if ( ConWinCounter >= 7  && !IsUnLock_H02)
			{
				IsUnLock_H02 = true;
				this.saveToPreferences();
				desInfo = "恭喜您解鎖對電腦7勝頭盔";
			}
		}
		else if(gMode == GameMode.OnlinePK)
		{
			if ( ConWinCounter >= 3  && !IsUnLock_H06)
			{
				IsUnLock_H06 = true;
				this.saveToPreferences();
				desInfo = "恭喜您解鎖連線對戰3勝頭盔";
			}
			else if ( ConWinCounter >= 5  && !IsUnLock_H12)
			{
				IsUnLock_H12 = true;
				this.saveToPreferences();
				desInfo = "恭喜您解鎖連線對戰5勝頭盔";
			}
			else if ( ConWinCounter >= 7  && !IsUnLock_H14)
			{
				IsUnLock_H14 = true;
				this.saveToPreferences();
				desInfo = "恭喜您解鎖連線對戰7勝頭盔";
			}
			else if ( ConWinCounter >= 10 && !IsUnLock_H08)
			{
				IsUnLock_H08 = true;
				this.saveToPreferences();
				desInfo = "恭喜您解鎖連線對戰10勝頭盔";
			}
			else if ( ConWinCounter >= 15 && !IsUnLock_H15)
			{
				IsUnLock_H15 = true;
				this.saveToPreferences();
				desInfo = "恭喜您解鎖連線對戰15勝頭盔";
			}
			else if ( ConWinCounter >= 20 && !IsUnLock_H09)
			{
				IsUnLock_H09 = true;
				this.saveToPreferences();
				desInfo = "恭喜您解鎖連線對戰20勝頭盔";
			}
			else if ( ConWinCounter >= 25 && !IsUnLock_H10)
			{
				IsUnLock_H10 = true;
				this.saveToPreferences();
				desInfo = "恭喜您解鎖連線對戰25勝頭盔";
			}
			else if ( ConWinCounter >= 35 && !IsUnLock_H13)
			{
				IsUnLock_H13 = true;
				this.saveToPreferences();
				desInfo = "恭喜您解鎖連線對戰35勝頭盔";
			}
			else if ( ConWinCounter >= 50 && !IsUnLock_H05)
			{
				IsUnLock_H05 = true;
				this.saveToPreferences();
				desInfo = "恭喜您解鎖連線對戰50勝頭盔";
			}
		}
		return desInfo;
	}
	@Override
	public void dispose() {
		sInstance = null;
	}
	/**
	 * Sets every flag that checkUnLock can award and saves once. H11 is not changed.
	 */
	public void unLock50AllAndSave()
	{

		this.IsUnLock_H07 = true;
		this.IsUnLock_H04 = true;
		this.IsUnLock_H02 = true;

		this.IsUnLock_H06 = true;
		this.IsUnLock_H12 = true;
		this.IsUnLock_H14 = true;
		this.IsUnLock_H08 = true;
		this.IsUnLock_H15 = true;
		this.IsUnLock_H09 = true;
		this.IsUnLock_H10 = true;
		this.IsUnLock_H13 = true;
		this.IsUnLock_H05 = true;

		this.saveToPreferences();
	}
	/**
	 * Clears the same twelve flags and leaves H11 as it is.
	 */
	public void lock50AllAndSave()
	{
		this.IsUnLock_H07 = false;
		this.IsUnLock_H04 = false;
		this.IsUnLock_H02 = false;

		this.IsUnLock_H06 = false;
		this.IsUnLock_H12 = false;
		this.IsUnLock_H14 = false;
		this.IsUnLock_H08 = false;
		this.IsUnLock_H15 = false;
		this.IsUnLock_H09 = false;
		this.IsUnLock_H10 = false;
		this.IsUnLock_H13 = false;
		this.IsUnLock_H05 = false;

		this.saveToPreferences();
	}
	@Override
	public void setDefaultValueAndSave()
	{
		// Only H11 starts unlocked; checkUnLock never changes it.
		this.IsUnLock_H11 = true;
		super.saveToPreferences();
	}
}
