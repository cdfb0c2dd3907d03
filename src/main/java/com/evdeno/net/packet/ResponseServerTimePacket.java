package com.evdeno.net.packet;

import java.io.DataOutputStream;
import java.io.IOException;

//* ------------------------------------------------------------ */
//
//    ** ResponseServerTime 通訊封包物件 -- 伺服器回應伺服器的系統時間 **
//  +-----------------------------------------------------+<br>
//
/* ------------------------------------------------------------ */

public final class ResponseServerTimePacket extends Packet
{
	// 日期時間字串
	// n, String::UTF
	public String serverTime ;
	
	// ******************************************************************
	// 函式功能: 建構, 指定封包物件類型為 ResponseServerTime
	// 輸入資料: 無
	// 傳回資料: 無
	// ******************************************************************
	public ResponseServerTimePacket()
	{
		// serverTime is left null; assign it before write, or writeUTF throws
		// NullPointerException. Size is 6 bytes plus the string's encoded length, at most 65535.
		this.type = PacketType.ResponseServerTime ;
	}

	// ******************************************************************
	// 函式功能: 將 member data 資料依據欄位資訊寫入(序列化)
	//         : 至 DataOutputStream.
	// 輸入資料: outStream-> app 所傳進來的 DataOutputStream
	// 傳回資料: 無
	// ******************************************************************
	@Override
	public final void write( final DataOutputStream outStream ) throws IOException
	{
		// 1旦 4    封包類型
		outStream.writeInt( type.ordinal() );

		// 2旦 n    伺服器時間字串
		outStream.writeUTF( serverTime );
		
		outStream.flush();
	}
	
	
	
} // ResponseServerTimePacket
