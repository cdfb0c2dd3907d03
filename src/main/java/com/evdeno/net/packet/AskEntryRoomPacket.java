package com.evdeno.net.packet;

import java.io.DataOutputStream;
import java.io.IOException;

//* ------------------------------------------------------------ */
//
//    AskEntryRoom 通訊封包物件 - 進入房間要求
//  ================================================
// 
//  說明:
//  + 使用 房間號碼要求進入房間
// 
/* ------------------------------------------------------------ */

public final class AskEntryRoomPacket extends Packet
{
	// 房間號碼
	// int.4, RoomNumber
	public int roomId ;
     
	/**
	 * The packet is always 8 big-endian bytes. roomId 5 gives 00 00 00 0C 00 00 00 05.
	 */
	public AskEntryRoomPacket()
	{
		this.type = PacketType.AskEntryRoom ;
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
		
		// 2旦 4 房間號碼
		outStream.writeInt( roomId );
		
		// Flush so the whole packet goes out now instead of waiting in a buffer.
		outStream.flush();
	}

	
	
} // AskEntryRoomPacket
