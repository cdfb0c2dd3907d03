package com.evdeno.ChineseDarkChess2.Center;

/**儲存帳號基本資料<br>
 * 使用者最主要的資料 
 */
public class AccountData {
	/**帳號ID*/
	public long _AccountID;
	/**使用者姓名*/
	public String UserName ="";
	/**圖片編號*/
	public int _GameID;
	/** GUID */  
	public long _GID;
}
