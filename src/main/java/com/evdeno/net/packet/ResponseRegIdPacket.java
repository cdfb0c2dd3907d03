package com.evdeno.net.packet;

import java.io.DataOutputStream;
import java.io.IOException;

//* ------------------------------------------------------------ */
//
//  登錄回應封包
//  =============================
// 
/* ------------------------------------------------------------ */

public final class ResponseRegIdPacket extends Packet
{

	// 登錄 ID
	// int.4
	public int regId;
	
	// 成功或失敗登入
	// boolean.1 true : 成功登入, false : 無法登入
	public boolean success;
	
	// 錯誤代碼
	// int.4
	public int errorCode;

	// ******************************************************************
	// 函式功能: 建構, 指定封包物件類型為 ResponseRegID
	// 輸入資料: 無
	// 傳回資料: 無
	// ******************************************************************
	public ResponseRegIdPacket()
	{
		// Fixed 13 bytes: type, regId, success as one byte (1 or 0), then errorCode. The single
		// byte between the two ints means readers cannot assume 4-byte alignment.
		this.type = PacketType.ResponseRegID;
	}

	// ******************************************************************
	// ** 函式功能: 將 member data 資料依據欄位資訊寫入(序列化)         **
	// **           至 DataOutputStream.                                **
	// ** 輸入資料: outStream-> app 所傳進來的 DataOutputStream.        **
	// ** 傳回資料: 無                                                  **
	// ******************************************************************
	@Override
	public final void write( final DataOutputStream outStream ) throws IOException
	{
		// 1旦 4 封包類型
		outStream.writeInt( type.ordinal() );

		// 2旦 4 登錄 ID
		outStream.writeInt( regId );

		// 3旦 1 成功或失敗登入的 boolean 狀態值
		outStream.writeBoolean( success );

		// 4旦 4 錯誤代碼
		outStream.writeInt( errorCode );

		outStream.flush();
	}

	
	
} // ResponseRegIdPacket
