package com.evdeno.net.packet;

import java.io.DataOutputStream;
import java.io.IOException;

//* ------------------------------------------------------------ */
//
//   ** SendBridgeSocketInfo 封包 -- 通知 Server 開房者使用的 Port **
//  +------------------------------------------------------+
//
/* ------------------------------------------------------------ */

public final class SendBridgeSocketInfoPacket extends Packet
{

	// 是否為 Host
	// boolean.1
	public boolean isHost;

	// Port
	// int.4
	public int port;

	// 區域網路 Port
	// int.4
	public int localPort;

	/**
	 * --------- <br>
	 * 建構, 指定封包物件類型為 SendBridgeSocketInfo
	 * --------- <br>
	 */
	public SendBridgeSocketInfoPacket()
	{
		// Fixed 13 bytes: type int, isHost as one byte, then port and localPort as full 4-byte
		// ints. Fields left unset go out as false and 0.
		this.type = PacketType.SendBridgeSocketInfo;
	}

	// ******************************************************************
	// 函式功能: 將 member data 資料依據欄位資訊寫入(序列化)<br>
	// 輸入資料: outStream-> app 所傳進來的 DataOutputStream.
	// 傳回資料: 無
	// ******************************************************************
	@Override
	public final void write( final DataOutputStream outStream ) throws IOException
	{
		// 1旦 4 封包類型
		outStream.writeInt( type.ordinal() );

		// 2旦 1 是否為 Host
		outStream.writeBoolean( isHost );

		// 3旦 4 Port
		outStream.writeInt( port );

		// 4旦 4 區域網路 Port
		outStream.writeInt( localPort );

		outStream.flush();
	}

	
	
} // SendBridgeSocketInfoPacket
