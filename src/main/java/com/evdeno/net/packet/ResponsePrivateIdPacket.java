package com.evdeno.net.packet;

import java.io.DataOutputStream;
import java.io.IOException;

//* ------------------------------------------------------------ */
//
//    ResponsePrivateID Server Message
//  ====================================
// 
/* ------------------------------------------------------------ */

public final class ResponsePrivateIdPacket extends Packet 
{
		
	// 指定給 Client 端的 Private ID 
	// int.4
	public int privateId;
	
	// ******************************************************************
	// 函式功能: 建構, 指定封包物件類型為 ResponsePrivateID
	// ******************************************************************
	public ResponsePrivateIdPacket()
	{
		// The packet is always 8 bytes: type 10, then privateId, both as big-endian ints.
		// privateId is 0 unless assigned.
		this.type = PacketType.ResponsePrivateID ;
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
		
		// 2旦 4 Private ID
		outStream.writeInt( privateId );
		
		// Flush so the assigned ID goes out without waiting for a later write on the same stream.
		outStream.flush();
	}

	
	
} // ResponsePrivateIdPacket
