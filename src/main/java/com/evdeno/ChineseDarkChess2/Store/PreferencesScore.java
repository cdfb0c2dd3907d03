/*
 * Older score singleton holding online PK and versus-computer win, loss, tie and total counters,
 * loaded and registered with ResourceManager on the first getLoadInstance. saveScore updates the
 * counters for one game and saves all fields, and the brief-score methods format them for display.
 * PreferencesNewScore.setByOldPreferencesScore reads its public counters.
 */
package com.evdeno.ChineseDarkChess2.Store;

import android.content.Context;

import com.evdeno.AUtility.GameResult;
import com.evdeno.AUtility.store.PreferencesSuper;
import com.evdeno.ChineseDarkChess2.MainGame.GameMode;
import com.evdeno.chess.Difficulty;
import com.evdeno.logging.ResourceManager;
import com.evdeno.util.lifecycle.Disposable;

@Deprecated
public class PreferencesScore extends PreferencesSuper implements Disposable {
	private static PreferencesScore sInstance = null;
	
	public static PreferencesScore getLoadInstance(Context context){
		if(sInstance==null){
			sInstance = new PreferencesScore(context);
			sInstance.loadFromPreferences();
			ResourceManager.getInstance().register(sInstance);
		}
		
		return sInstance;
	}
	
	private PreferencesScore(Context context) {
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
	
	public float OnlinePK_WinRate;


	/**
	 * OnePlayer games count under Easy or Normal only; every OnlinePK game counts toward the
	 * online counters whatever its variant. Unlike PreferencesNewScore.saveScore, no win count is
	 * reverted, and fields are saved even when no counter changed.
	 */
	public void saveScore(GameMode gameMode,GameResult gameResult,Difficulty difficulty){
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
				OnlinePK_TotalCount++;		
			
			if(gameResult == GameResult.Win){
				OnlinePK_WinCount++;
			}else if(gameResult == GameResult.Lose){
				OnlinePK_LoseCount++;
			}else if(gameResult == GameResult.Tie){
				OnlinePK_TieCount++;
			}
			// Win rate is wins over total as floats, e.g. 7 wins in 10 games gives 0.7; the check
			// guards the division.
			if(OnlinePK_TotalCount!=0){
				OnlinePK_WinRate = (float) OnlinePK_WinCount / (float)OnlinePK_TotalCount;
			}
		}	
		saveToPreferences();
	}
	

	public String getBriefScore()	{
		return "" + OnlinePK_WinCount + "勝 " + OnlinePK_LoseCount + "敗 " + OnlinePK_TieCount + "和";
	}

	public String getZeroBriefScore()	{
		String zeroBrief = "0勝 0敗 0和";
		return zeroBrief;
	}	
	
	/**
	 * Returns an empty string for difficulties other than Easy or Normal.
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

	 
	@Override
	public void dispose() {
		sInstance = null;		
	}
	
	/**
	 * Saves the current values without resetting any counter.
	 */
	@Override
	public void setDefaultValueAndSave() {
		saveToPreferences();
	}	



}
