package com.evdeno.ChineseDarkChess2.Center;

import java.util.Date;

/**存放個人戰績資料*/
public class SaveKC_Data {
    /**  連線超時登出次數 */
    public int Tag1;
    /**  戰績等級 */ 
    public int OfficialLevel;
    /**  勝場 */ 
    public int WinCount;
    /** 平手 */ 
    public int TieCount;
    /**  負場 */ 
    public int LoseCount;
    /**  主動勝場 */ 
    public int ChallengeWinCount;
    /** 個人編號 */ 
    public int PrivateID;
    /**  被動勝場 */
    public int DefenceWinCount;
    /**  主動平手 */
    public int ChallengeTieCount;
    /**  被動平手 */
    public int DefenceTieCount;
    /**  主動負 */
    public int ChallengeLoseCount;
    /**  被動負 */
    public int DefenceLoseCount;
    
    /**  最後更新時間 */
    public Date LastUpdateTime = new Date(0);
    /**  帳號編號 */ 
    public long _AccountID;
}
