package com.evdeno.net.packet;

import java.io.DataOutputStream;
import java.io.IOException;

//* ------------------------------------------------------------ */
//
//  純文字傳遞字串訊息封包
//  ========================
// 
//  說明:
//  - 傳送字串： 依據 Stream.writeUTF()
// 
/* ------------------------------------------------------------ */

public final class StringPacket extends Packet
{
	public String text;

	// ******************************************************************
	// 函式功能: 建構, 指定封包物件類型為 UTF_String
	// ******************************************************************
	public StringPacket()
	{
		// text starts empty, so a fresh packet writes 6 bytes. "hi" gives 8 bytes: type 4, length
		// 2, then two bytes. Text over 65535 encoded bytes makes writeUTF throw
		// UTFDataFormatException.
		this.type = PacketType.UTF_String;
		this.text = "";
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
		// 1旦 4    封包類型
		outStream.writeInt( type.ordinal() );

		// 2旦 n    文字訊息
		outStream.writeUTF( text );

		outStream.flush();
	}
	
	
	
} // StringPacket
