package com.evdeno.net.packet;

//* ------------------------------------------------------------ */
// 通訊封包類型: 以 ordinal() 寫入封包開頭
/* ------------------------------------------------------------ */

public enum PacketType
{
	/**
	 * Each ordinal is the first int of every packet, so only append new types; inserting one
	 * shifts every later value (AskEntryRoom is 12).
	 */
	AskRegID,				    //登錄命令
	ResponseRegID,				//登錄確認
	AskPairID,					//起始配對命令
	ResponsePairID,			    //起始配對確認
	UTF_String,					//純文字傳遞字串訊息
	Command,					//傳遞操作命令
	AskPairID_B,			    //起始配對命令(B)
	ResponsePairID_B,			//起始配對確認(B)
	SendRegID,				    //傳遞註冊帳號資料
	AskPairID_CD100,		    //起始配對命令(CD100)
	ResponsePrivateID,		    //配發 Private ID
	SendRegisterRoom,		    //傳遞註冊房間資訊
	AskEntryRoom,				//進入房間
	ResponseEntryRoom,		    //伺服器回應進入房間資訊
	ResponseServerTime,         //伺服器回應系統時間
	CPairStringCol,				//傳遞配對雙方字串集合
	SendBridgeSocketInfo,       //通知 Server 開房者使用的 Port
	/**
	 * Not the same as CommandType.AskPrivateID: this one is 16 here, while that one is 5 inside a
	 * Command packet.
	 */
	AskPrivateID,               //詢問 Server 分配 Private ID
	AskPairID_C;                //起始配對命令(C)

	// ******************************************************************
	// 函式功能: 整數值轉換為 PacketType Enum值
	// 輸入資料: ordinal: 整數值
	// 傳回值  : 所轉換的 PacketType Enum值 (轉換失敗則傳回 null)
	// ******************************************************************
	public static PacketType fromOrdinal( final int ordinal )
	{
		// Out-of-range input, negatives included, returns null instead of throwing.
		final PacketType[] tbl = PacketType.values();
		for( int i = 0 ; i < tbl.length ; ++i )
		{
			if( tbl[ i ].ordinal() == ordinal )
			{
				return tbl[ i ];
			}
		}
		return null;
	}
	
} // PacketType
