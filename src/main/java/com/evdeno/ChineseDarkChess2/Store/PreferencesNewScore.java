/*
 * Keeps win, loss, tie and total counters for online PK, versus-computer, defence and challenge
 * games in one lazily created singleton. getLoadInstance builds it, loads stored values, copies
 * the three online-side win counts into PersistentCounter snapshots and registers it with
 * ResourceManager; dispose drops the reference so the next call reloads. saveScore bumps the
 * counters for one game, reverts any win count that ran more than 100 past its snapshot, then
 * saves everything. checkForceCloseSaveLose turns a still-set IsOnline*_GameStart flag into a
 * recorded loss.
 */
package com.evdeno.ChineseDarkChess2.Store;

import android.content.Context;

import com.evdeno.AUtility.GameResult;
import com.evdeno.AUtility.store.PreferencesEncrypt;
import com.evdeno.ChineseDarkChess2.MainGame.GameMode;
import com.evdeno.ChineseDarkChess2.MainGame.GameVariant;
import com.evdeno.chess.Difficulty;
import com.evdeno.logging.ResourceManager;
import com.evdeno.util.lifecycle.Disposable;
import com.evdeno.util.security.PersistentCounter;

public class PreferencesNewScore extends PreferencesEncrypt implements Disposable {
	private static PreferencesNewScore sInstance = null;

	/**
	 * Only the first call creates and loads; later calls return the same object, whatever context
	 * they pass, until dispose clears it.
	 */
	public static PreferencesNewScore getLoadInstance(Context context){
		if(sInstance==null){
			sInstance = new PreferencesNewScore(context);
			sInstance.loadFromPreferences();
			ResourceManager.getInstance().register(sInstance);
		}

		return sInstance;
	}

	private PreferencesNewScore(Context context) {
		super(context);
	}
	
	public int OnlinePK_TotalCount;
	public int OnlinePK_WinCount;
	public int OnlinePK_LoseCount;
	public int OnlinePK_TieCount;

	public int PkComEasy_TotalCount;
	public int PkComEasy_WinCount;
	public int PkComEasy_LoseCount;
	public int PkComEasy_TieCount;

	public int PkComNormal_TotalCount;
	public int PkComNormal_WinCount;
	public int PkComNormal_LoseCount;
	public int PkComNormal_TieCount;

	public int Defence_TotalCount;	 //守關小遊戲
	public int Defence_WinCount;
	public int Defence_LoseCount;
	public int Defence_TieCount;

	public int Challenge_TotalCount;	 //闖關小遊戲
	public int Challenge_WinCount;
	public int Challenge_LoseCount;
	public int Challenge_TieCount;



	/**
	 * Set only by saveScore for Standard or Fast online games, as wins over total; e.g. 3 wins in
	 * 4 games gives 0.75.
	 */
	public float OnlinePK_WinRate;

	/**
	 * checkForceCloseSaveLose reads these in this order and clears the first one that is true.
	 */
	public boolean IsOnlinePK_GameStart;
	public boolean IsOnlineDefence_GameStart;
	public boolean IsOnlineChallenge_GameStart;
	
	/**
	 * Win-count snapshots filled by loadFromPreferences; saveScore measures each live win count
	 * against them.
	 */
	public PersistentCounter Pt_OnlinePK_WinCount = new PersistentCounter();
	public PersistentCounter Pt_Defence_WinCount = new PersistentCounter();
	public PersistentCounter Pt_Challenge_WinCount = new PersistentCounter();
	


	/** 清除排名資料 */
	public void clearDataAndSave(){

		// Zeros every game counter, then saves all fields; the win rate, start flags and Pt_
		// snapshots keep their values, which cannot trip the revert check since a zero count is
		// never above a snapshot.
		OnlinePK_TotalCount = 0;
		OnlinePK_WinCount = 0;
		OnlinePK_LoseCount = 0;
		OnlinePK_TieCount = 0;

		PkComEasy_TotalCount = 0;				//難度:簡單
		PkComEasy_WinCount = 0;
		PkComEasy_LoseCount = 0;
		PkComEasy_TieCount = 0;

		PkComNormal_TotalCount = 0;       //難度:普通
		PkComNormal_WinCount = 0;
		PkComNormal_LoseCount = 0;
		PkComNormal_TieCount = 0;

		Defence_TotalCount = 0;
		Defence_WinCount = 0;					//守關勝
		Defence_LoseCount = 0;
		Defence_TieCount = 0;


		Challenge_TotalCount = 0;
		Challenge_WinCount = 0;
		Challenge_LoseCount = 0;
		Challenge_TieCount = 0;

		saveToPreferences();
	}

	/** 遊戲強制關閉時判定為輸 */
	public void checkForceCloseSaveLose(){
		// Only the first flag found true, in PK, Defence, Challenge order, is handled, so one call
		// books at most one loss; the total is not raised, and only the two changed fields are
		// written, the strings mirroring the field names.
		if (IsOnlinePK_GameStart){
			IsOnlinePK_GameStart = false;
			OnlinePK_LoseCount++;
			saveOneFieldToPreferences("IsOnlinePK_GameStart");
			saveOneFieldToPreferences("OnlinePK_LoseCount");
		}else if(IsOnlineDefence_GameStart){
			IsOnlineDefence_GameStart = false;
			Defence_LoseCount++;
			saveOneFieldToPreferences("IsOnlineDefence_GameStart");		
			saveOneFieldToPreferences("Defence_LoseCount");
		}else if(IsOnlineChallenge_GameStart){
			IsOnlineChallenge_GameStart = false;
			Challenge_LoseCount++;
			saveOneFieldToPreferences("IsOnlineChallenge_GameStart");
			saveOneFieldToPreferences("Challenge_LoseCount");
		}
	}


	/**
	 * The snapshot must follow super.loadFromPreferences so the counters hold the loaded win
	 * counts rather than zero defaults.
	 */
	@Override
	public void loadFromPreferences(){
		super.loadFromPreferences();
		//記下載入時的勝場數
		Pt_OnlinePK_WinCount.set(OnlinePK_WinCount);
		Pt_Defence_WinCount.set(Defence_WinCount);
		Pt_Challenge_WinCount.set(Challenge_WinCount);
	}


	/**
	 * OnePlayer games count by difficulty, Easy or Normal only; OnlinePK games count by variant,
	 * with Standard and Fast sharing the OnlinePK counters. Any other mode, difficulty or variant
	 * changes no counter, yet all fields are still saved, and a result outside Win, Lose and Tie
	 * raises only the total.
	 */
	public void saveScore(GameMode gameMode,GameVariant gameVariant,GameResult gameResult,Difficulty difficulty){
		if(gameMode == GameMode.OnePlayer){
			if(difficulty == Difficulty.Easy){
				PkComEasy_TotalCount++;
				if(gameResult == GameResult.Win){
					PkComEasy_WinCount++;
				}else if(gameResult == GameResult.Lose){
					PkComEasy_LoseCount++;
				}else if(gameResult == GameResult.Tie){
					PkComEasy_TieCount++;
				}
			}else if(difficulty == Difficulty.Normal){
				PkComNormal_TotalCount++;
				if(gameResult == GameResult.Win){
					PkComNormal_WinCount++;
				}else if(gameResult == GameResult.Lose){
					PkComNormal_LoseCount++;
				}else if(gameResult == GameResult.Tie){
					PkComNormal_TieCount++;
				}	
			}
		}else if(gameMode == GameMode.OnlinePK){
			if(gameVariant==GameVariant.Standard || gameVariant==GameVariant.Fast){
				OnlinePK_TotalCount++;

				if(gameResult == GameResult.Win){
					OnlinePK_WinCount++;
				}else if(gameResult == GameResult.Lose){
					OnlinePK_LoseCount++;
				}else if(gameResult == GameResult.Tie){
					OnlinePK_TieCount++;
				}
				// Guards the float division against a zero total.
				if(OnlinePK_TotalCount!=0){
					OnlinePK_WinRate = (float) OnlinePK_WinCount / (float)OnlinePK_TotalCount;
				}
			}else if(gameVariant==GameVariant.Deffence100){
				Defence_TotalCount++;
				if(gameResult == GameResult.Win){
					Defence_WinCount++;
				}else if(gameResult == GameResult.Lose){
					Defence_LoseCount++;
				}else if(gameResult == GameResult.Tie){
					Defence_TieCount++;
				}
				
			}else if(gameVariant==GameVariant.Challenge100){
				Challenge_TotalCount++;
				if(gameResult == GameResult.Win){
					Challenge_WinCount++;
				}else if(gameResult == GameResult.Lose){
					Challenge_LoseCount++;
				}else if(gameResult == GameResult.Tie){
					Challenge_TieCount++;
				}
			}			
		}
		//勝場數比保護值多出100以上時還原
		int tempData = Pt_OnlinePK_WinCount.get();
		// With a snapshot of 20, a count of 121 (101 over) is reverted to 20, while 120 (exactly
		// 100 over) is kept; the snapshots come from loadFromPreferences, not from the previous
		// save.
		if(OnlinePK_WinCount - tempData > 100){
			OnlinePK_WinCount = tempData;
		}
		tempData = Pt_Defence_WinCount.get();
		if(Defence_WinCount - tempData > 100){
			Defence_WinCount = tempData;
		}
		tempData = Pt_Challenge_WinCount.get();
		if(Challenge_WinCount - tempData > 100){
			Challenge_WinCount = tempData;
		}
		
		// Saves every field, including any reverted win count.
		saveToPreferences();
	}

	public int getDefenceAndChallengeWinCount(){
		return Defence_WinCount + Challenge_WinCount;
	}


	/**
	 * Clearing the static reference makes the next getLoadInstance build and load a fresh
	 * instance.
	 */
	@Override
	public void dispose(){
		sInstance = null;
	}


	// -------------------------- 顯示用 ---------------------------------
	public String getBriefScore()	{		//線上PK
		// Formats online PK counts as wins, losses and ties, e.g. 5, 2 and 1 give "5勝 2敗 1和".
		return "" + OnlinePK_WinCount + "勝 " + OnlinePK_LoseCount + "敗 " + OnlinePK_TieCount + "和";
	}
	public String getDefenceBriefScore()	{
		return "守關" + Defence_WinCount + "勝 " + Defence_LoseCount + "敗 " + Defence_TieCount + "和";
	}
	public String getChallengeBriefScore()	{
		return "闖關" + Challenge_WinCount + "勝 " + Challenge_LoseCount + "敗 " + Challenge_TieCount + "和";
	}

	public String getZeroBriefScore()	{
		String zeroBrief = "0勝 0敗 0和";
		return zeroBrief;
	}	
	
	/**
	 * Returns an empty string for any difficulty other than Easy or Normal, including null.
	 */
	public String getVsComBriefScore(Difficulty vsComBrainDifficulty)	{
		String vsComResultLabel = "";
		if (vsComBrainDifficulty == Difficulty.Easy){
			vsComResultLabel = "對電腦" + PkComEasy_WinCount + "勝 " + PkComEasy_LoseCount + "敗 " + PkComEasy_TieCount + "和";
		}else if (vsComBrainDifficulty == Difficulty.Normal){
			vsComResultLabel = "對電腦" + PkComNormal_WinCount + "勝 " + PkComNormal_LoseCount + "敗 " + PkComNormal_TieCount + "和";
		}
		return vsComResultLabel;

	}


	/**
	 * Copies only the online PK and versus-computer counters; defence, challenge, win rate and Pt_
	 * snapshots keep their values, and nothing is saved, so the copy stays in memory until a save
	 * call. A later saveScore still compares the copied win count with the snapshot taken at load.
	 */
	public void setByOldPreferencesScore(PreferencesScore old) {
		OnlinePK_TotalCount = old.OnlinePK_TotalCount;
		OnlinePK_WinCount = old.OnlinePK_WinCount;
		OnlinePK_LoseCount = old.OnlinePK_LoseCount;
		OnlinePK_TieCount = old.OnlinePK_TieCount;

		PkComEasy_TotalCount = old.PkComEasy_TotalCount;
		PkComEasy_WinCount = old.PkComEasy_WinCount;
		PkComEasy_LoseCount = old.PkComEasy_LoseCount;
		PkComEasy_TieCount = old.PkComEasy_TieCount;

		PkComNormal_TotalCount = old.PkComNormal_TotalCount;
		PkComNormal_WinCount = old.PkComNormal_WinCount;
		PkComNormal_LoseCount = old.PkComNormal_LoseCount;
		PkComNormal_TieCount = old.PkComNormal_TieCount;
	}


    /**
     * Writes the current field values as they stand; nothing is reset first.
     */
    @Override
    public void setDefaultValueAndSave() {
    	saveToPreferences();
    }



}
