package com.evdeno.net.packet;

import java.io.DataOutputStream;
import java.io.IOException;

//* ------------------------------------------------------------ */
//
//   配對詢問封包 (CD100): Pair ID, 昵稱, Token, 旗標
//  ====================================
// 
/* ------------------------------------------------------------ */

public final class AskPairIdCd100Packet extends Packet
{
	
	// 欲配對的 Pair ID
	// int.4
	private int     pairId  ;
	
	// 使用者自訂的昵稱
	// n, Nickname String::UTF
	private String  nickname;
	
	// 識別用 Token
	// n, String::UTF
	private String  token   ;
	
	// boolean.1, CD100 旗標
	private boolean withCd100;
	
	// ******************************************************************
	// 函式功能: 建構, 指定封包物件類型為 AskPairID_CD100
	// ******************************************************************
	public AskPairIdCd100Packet()
	{
		// Leaves nickname and token null, so write on this instance throws NullPointerException
		// from writeUTF.
		this.type = PacketType.AskPairID_CD100 ;
	}
	
	// ******************************************************************
	// 函式功能: 建構, 利用建構式來設定重要參數
	// 輸入資料: pairId: 欲配對的 Pair ID
	//         : nickname: 使用者自己的昵稱
	//         : token: 識別碼
	//         : withCd100: CD100 旗標
	// ******************************************************************
	public AskPairIdCd100Packet( 
	final int     pairId   ,
	final String  nickname ,
	final String  token    ,
	final boolean withCd100)
	{
		// Same layout as AskPairIdPacket plus one trailing flag byte, 1 or 0. Nickname "Ann" with
		// an empty token gives 16 bytes. Only the leading type int tells a reader which layout
		// follows.
		this.type      = PacketType.AskPairID_CD100 ;
		this.pairId    = pairId   ;
		this.nickname  = nickname ;
		this.token     = token    ;
		this.withCd100 = withCd100;
	}

	// ******************************************************************
	// 函式功能: 將 member data 資料依據欄位資訊寫入(序列化)          
	//         : 至 DataOutputStream.                                
	// 輸入資料: outStream: 目的輸出資料流
	// 傳回資料: 無                                                  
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
		
		// 5旦 1 CD100 旗標
		outStream.writeBoolean( withCd100 );
		
		outStream.flush();
		
	} // write()
			
} // AskPairIdCd100Packet
