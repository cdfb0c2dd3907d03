package com.evdeno.ChineseDarkChess2.Center;

/**顯示與個人有關的戰績排行榜與歷史紀錄相關資料
*/
public class vwAccountScoreData {
	/**戰績等級 */
	public int Cs;
	/**勝場數 */  
	public int jWinCount;
	/**和局數 */  
	public int jTieCount;
	/**負場數 */ 
	public int jLoseCount;
	/**帳號編號 */  
	public long _AccountID;
	/**使用者姓名 */ 
	public String UserName = "";
	/**圖片編號 */   
	public int _GameID;
	/**是否為交叉帳號*/
	public boolean IsCrossAccount;
	/**使用者ID**/
	public long _GID;
}
