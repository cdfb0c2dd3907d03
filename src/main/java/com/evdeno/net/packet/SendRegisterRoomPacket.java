package com.evdeno.net.packet;

import java.io.DataOutputStream;
import java.io.IOException;

//* ------------------------------------------------------------ */
//
//   註冊房間資訊:
//  ---------------------
//  說明:
//  + 房間號碼, IP, Port, 名字, 人數
// 
/* ------------------------------------------------------------ */

public final class SendRegisterRoomPacket extends Packet
{
	// 房間號碼
	// int.4, RoomNumber
	public int roomId ;
	
	// 角色的房間IP
	// n, String::UTF
	public String ip ;
	
	// 角色的房間Port
	// int.4
	public int port ;
	
	// 角色的房間名字
	// n, String::UTF
	public String name ;

	// 人數
	// int.4
	public int capacity ;
	
	// ******************************************************************
	// 函式功能: 建構, 指定封包物件類型為 SendRegisterRoom
	// 輸入資料: 無
	// 傳回資料: 無
	// ******************************************************************
	public SendRegisterRoomPacket()
	{
		// ip and name are left null; assign both before write, or writeUTF throws
		// NullPointerException. With both empty the packet is 4+4+2+4+2+4 = 20 bytes, and each
		// string adds its encoded length.
		this.type = PacketType.SendRegisterRoom ;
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
		
		// 3旦 n 角色的房間IP
		outStream.writeUTF( ip );
		
		// 4旦 4 角色的房間Port
		outStream.writeInt( port );		
		
		// 5旦 n 角色的房間名字		
		outStream.writeUTF( name );
		
		// 6旦 4 人數
		outStream.writeInt( capacity );
		
		outStream.flush();
	}
	
	

} // SendRegisterRoomPacket
