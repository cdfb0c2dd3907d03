package com.evdeno.net.packet;

import com.evdeno.net.ClientInfo;

//* ------------------------------------------------------------ */
//
//   傳遞註冊帳號資料: 與 AskRegIdPacket 同樣的欄位格式
//
/* ------------------------------------------------------------ */

public final class SendRegIdPacket extends AskRegIdPacket
{

	// ******************************************************************
	// 函式功能: 建構, 指定封包物件類型為 SendRegID
	// 輸入資料: 無
	// 傳回資料: 無
	// ******************************************************************
	public SendRegIdPacket()
	{
		// super() has already set AskRegID; this overwrite makes the leading int 8.
		this.type = PacketType.SendRegID;
	}

	// ******************************************************************
	// 函式功能: 建構, 由 ClientInfo 取得欄位資料 (version 不設定)
	// 輸入資料: enterClient-> 來源 ClientInfo
	// 傳回資料: 無
	// ******************************************************************
	public SendRegIdPacket( final ClientInfo enterClient )
	{
		// Calls this() rather than super(enterClient), which would leave type as AskRegID. version
		// is private to the parent, so it stays 0 here.
		this();

		this.account   = enterClient.name        ;
		this.clientId  = enterClient.roomId      ;
		this.password  = enterClient.address;
		this.autoLogin = false;
		this.deviceId   = enterClient.partnerName;
        this.machineCode= enterClient.token      ;
	}

} // SendRegIdPacket
