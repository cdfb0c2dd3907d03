package com.evdeno.net.packet;

import java.io.DataOutputStream;
import java.io.IOException;

//* ------------------------------------------------------------ */
//
// 進入房間回應:
// ------------------------
// 
// + 傳達狀態, 兩組 IP 與 Port, 以及房間名稱
// 
/* ------------------------------------------------------------ */

public final class ResponseEntryRoomPacket extends Packet
{

	// 狀態
	// int.4, Status
	public int status;

	// IP
	// n, String::UTF
	public String ip;

	// Port
	// int.4
	public int tcpPort;

	// 區域網路 IP
	// n, String::UTF
	public String localIp;

	// 第二個 Port
	// int.4
	public int udpPort;

	// 房間名稱
	// n, RoomName String::UTF
	public String roomName;

	// *******************************************************************
	// ** 函式功能: 建構, 指定封包物件類型為 ResponseEntryRoom
	// ** 輸入資料: 無
	// ** 傳回資料: 無
	// *******************************************************************
	public ResponseEntryRoomPacket()
	{
		// The strings start empty, so write never hands null to writeUTF unless a caller assigns
		// null.
		this.type = PacketType.ResponseEntryRoom;
		this.ip = "";
		this.localIp = "";
		this.roomName = "";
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
		// 1旦 4, 封包類型
		outStream.writeInt( type.ordinal() );

		// 2旦 4, 狀態
		outStream.writeInt( status );
		
		// 3旦 n, IP
		outStream.writeUTF( ip );

		// 4旦 4, Port
		outStream.writeInt( tcpPort );

		// 5旦 n, 區域網路 IP
		outStream.writeUTF( localIp );

		// 6旦 4, 第二個 Port
		outStream.writeInt( udpPort );

		// 7旦 n, 房間名稱
		outStream.writeUTF( roomName );

		// Size is 22 bytes plus the encoded lengths of ip, localIp and roomName. The reader must
		// take the ints and strings in exactly this order.
		outStream.flush();
	}

	
	
} // ResponseEntryRoomPacket
