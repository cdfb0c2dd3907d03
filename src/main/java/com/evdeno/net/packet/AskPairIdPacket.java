package com.evdeno.net.packet;

import java.io.DataOutputStream;
import java.io.IOException;

//* ------------------------------------------------------------ */
//
//   配對詢問封包: Pair ID, 昵稱, Token
//  ====================================
// 
/* ------------------------------------------------------------ */

public final class AskPairIdPacket extends Packet
{
	
	// 欲配對的 Pair ID
	private int    pairId   ;
	
	// 使用者自訂的昵稱
	private String nickname ;
	
	// 識別用 Token
	private String token   ;
	
	// ******************************************************************
	// 函式功能: 建構, 指定封包物件類型為 AskPairID_B
	// ******************************************************************
	public AskPairIdPacket()
	{
		// Leaves nickname and token null and pairId 0. The fields are private with no setters, so
		// write on this instance throws NullPointerException from writeUTF.
		this.type = PacketType.AskPairID_B ;
	}
	
	// ******************************************************************
	// 函式功能: 建構, 利用建構式來設定重要參數
	// 輸入資料: pairId: 欲配對的 Pair ID
	//         : nickname: 使用者自己的昵稱
	//         : token: 識別碼
	// ******************************************************************
	public AskPairIdPacket( final int pairId, final String nickname, final String token )
	{
		// Layout is 4 + 4 + (2 + n) + (2 + m) bytes. Nickname "Ann" with an empty token gives 15
		// bytes. Each string must encode to at most 65535 bytes.
		this.type     = PacketType.AskPairID_B ;
		this.pairId   = pairId ;
		this.nickname = nickname;
		this.token    = token;
	}

	// ******************************************************************
	// ** 函式功能: 將 member data 資料依據欄位資訊寫入(序列化)         **
	// **           至 DataOutputStream.                                **
	// ** 輸入資料: outStream-> app 所傳進來的 DataOutputStream.        **
	// ** 傳回資料: 無                                                  **
	// ******************************************************************
	@Override
	public final void write( DataOutputStream outStream ) throws IOException
	{
		// 1旦 4 封包類型
		outStream.writeInt( type.ordinal() );
		
		// 2旦 4 Pair ID
		outStream.writeInt( pairId );		
		
		// 3旦 n 玩家昵稱
		outStream.writeUTF( nickname );
		
		// 4旦 n Token
		outStream.writeUTF( token );
		
		outStream.flush();
	}
			

	
	
} // AskPairIdPacket
