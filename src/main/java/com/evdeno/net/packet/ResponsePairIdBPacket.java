package com.evdeno.net.packet;

import java.io.DataOutputStream;
import java.io.IOException;

//* ------------------------------------------------------------ */
//
//    ResponsePairID_B 通訊封包物件
//  =================================
// 
/* ------------------------------------------------------------ */

public final class ResponsePairIdBPacket extends Packet 
{
	// 遠端玩家 Nickname
	// n, Nickname String::UTF
	public String name;

	// 遠端玩家的 Pair ID
	// int.4
	public int pairId;

	// 遠端玩家的索引
	// int.4
	public int index;

	/**
	 * 建構, 指定封包物件類型為 ResponsePairID_B
	 */
	public ResponsePairIdBPacket()
	{
		// name starts empty so writeUTF never gets null by default. The string comes before the
		// two ints: an empty name gives 4+2+4+4 = 14 bytes.
		this.type = PacketType.ResponsePairID_B;
		this.name = "";
	}

	// ******************************************************************
	// 函式功能: 將 member data 資料依據欄位資訊寫入(序列化)
	// 輸入資料: outStream-> app 所傳進來的 DataOutputStream
	// 傳回資料: 無
	// ******************************************************************
	@Override
	public final void write( final DataOutputStream outStream ) throws IOException
	{
		// 1旦 4, 封包類型
		outStream.writeInt( type.ordinal() );

		// 2旦 n, 遠端玩家 Nickname
		outStream.writeUTF( name );

		// 3旦 4, 遠端玩家的 Pair ID
		outStream.writeInt( pairId );

		// 4旦 4, 遠端玩家的索引
		outStream.writeInt( index );

		outStream.flush();
	}

	
	
} // ResponsePairIdBPacket
