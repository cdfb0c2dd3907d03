package com.evdeno.net.packet;

import java.io.DataOutputStream;
import java.io.IOException;

//* ------------------------------------------------------------ */
//
//  通訊封包內容類別 - 抽象基礎類別: 所有的封包類別都繼承自這個類別
//  ====================================================
// 
//  說明:
//  - PacketType 為封包類型列舉.
//  - 子類別負責將欄位寫入 DataOutputStream.
// 
/* ------------------------------------------------------------ */

public abstract class Packet
{

	// 封包類型
	public PacketType type ;
	
	// ******************************************************************
	// 函式功能: 將這個封包寫入輸出資料流
	// 輸入資料: outStream: 傳進來的輸出資料流物件參考
	// 傳回資料: 無
	// ******************************************************************
	public abstract void write( final DataOutputStream outStream ) throws IOException;
	
	
	
} // Packet
