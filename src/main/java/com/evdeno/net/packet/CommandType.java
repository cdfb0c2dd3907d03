package com.evdeno.net.packet;

//* ------------------------------------------------------------ */
// 操作命令封包 (PacketType.Command) 所使用的子命令類型
/* ------------------------------------------------------------ */

public enum CommandType
{

	//Bridge 伺服器命令
	AllowToBridgeHost,           //允許 Room Host 端連線到伺服器
	AllowToBridgePartner,        //允許 Room Partner 端連線到伺服器
	BridgePartnerOK,             //Partner 端連線成功
	BridgeBothStart,             //配對雙方同時開始連接
	DisconnectAll,               //通知全部斷線

	// PeerId 伺服器命令
	AskPrivateID,                //詢問 伺服器 分配一組專屬的 private p2p ID
	AskAllowOpenRoom,            //詢問 伺服器 開房間的權限
	AllowOpenRoom,               //允許 開房間
	OnceHostP2P,
	OnceClientP2P,

	AskServerTime,
	SendEntryRoomSuccess,        //成功的進入房間
	SendEntryRoomFail,           //進入房間失敗
	HeartBeat,
	SendHostPrivate,             //開房間者發送P2P專屬ID
	SendClientPrivate,
	NoEntryRoom,                 //進入房間失敗無此房
	SendOnceP2P_Fail,            //通知 P2P 連線失敗
	DisconnectPairClientOnly;    //只通知配對的另一方斷線

	// ******************************************************************
	// 函式功能: 整數值轉換為 CommandType Enum值
	// 輸入資料: ordinal: 整數值
	// 傳回值  : 所轉換的 CommandType Enum值 (轉換失敗則傳回 null)
	// ******************************************************************
	public static CommandType fromOrdinal( final int ordinal )
	{
		// Ordinals travel as the second int of a Command packet, so only append new constants;
		// inserting or reordering shifts every later value (HeartBeat is 13 here). Any value
		// outside 0..count-1, negatives included, yields null, which callers must handle.
		final CommandType[] tbl = CommandType.values();
		for( int i = 0 ; i < tbl.length ; ++i )
		{
			if( tbl[ i ].ordinal() == ordinal )
			{
				return tbl[ i ];
			}
		}
		return null;
	}
	
	
	
} // CommandType
