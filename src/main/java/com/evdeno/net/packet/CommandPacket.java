package com.evdeno.net.packet;

import java.io.DataOutputStream;
import java.io.IOException;

//* ------------------------------------------------------------ */
//
//  遊戲操作命令封包
//  ===================
// 
//  說明:
//  - 子命令: CommandType(Enum)
//
/* ------------------------------------------------------------ */

public final class CommandPacket extends Packet 
{

	// 子命令類型
	public CommandType command;
	
	/**
	 * --------- <br>
	 * 建構 Command 封包
	 * --------- <br>
	 */
	public CommandPacket()
	{
		// command starts null; set it before write, or command.ordinal() throws
		// NullPointerException. The packet is always 8 bytes: HeartBeat gives 00 00 00 05 00 00 00
		// 0D.
		this.type = PacketType.Command ;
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
		
		// 2旦 4 子命令類型
		outStream.writeInt( command.ordinal() );
		
		outStream.flush();
	}
	
	
	
} // CommandPacket
