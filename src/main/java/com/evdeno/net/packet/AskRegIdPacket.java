package com.evdeno.net.packet;

import com.evdeno.net.ClientInfo;
import java.io.DataOutputStream;
import java.io.IOException;

//* ------------------------------------------------------------ */
//
//  登錄封包: 帳號, 識別碼, 裝置與機器碼, 密碼
//
/* ------------------------------------------------------------ */

public class AskRegIdPacket extends Packet
{

	// 使用者自訂的帳號名稱
	// n, AccountName String::UTF
	public              String account    = "" ;
	
	// 帳號對應密碼
	// n, Password String::UTF
	public              String password   = "" ;

    // 識別碼 (由 ClientInfo.roomId 取得)
    public              int      clientId   ;
    
    // int.4, 由 ClientInfo.seat 取得
    private             int      version    ;
    
    // n, String::UTF, 由 ClientInfo.partnerName 取得
    public              String   deviceId   = "";
    
    // n, String::UTF, 由 ClientInfo.token 取得
    public              String   machineCode= "";
    
	// 是否自動登入
	// boolean.1
	public              boolean  autoLogin ;
    
	// ******************************************************************
	// 函式功能: 建構, 由 ClientInfo 取得欄位資料
	// 輸入資料: enterClient: 來源 ClientInfo
	// 傳回資料: 無
	// ******************************************************************
	public AskRegIdPacket( final ClientInfo enterClient )
	{
		// this() must run first so type is AskRegID before the fields are filled.
		this() ;
		
		// enterClient must not be null. Any null string copied from it makes write throw
		// NullPointerException.
		this.account   = enterClient.name        ;
		this.clientId  = enterClient.roomId      ;
		this.version   = enterClient.seat        ;
		this.password  = enterClient.address;
		this.autoLogin = false;
		this.deviceId   = enterClient.partnerName;
        this.machineCode= enterClient.token      ;
        
	} // AskRegIdPacket()
	
	
	// ******************************************************************
	// 函式功能: 建構, 設為登錄封包型態
	// 輸入資料: 無
	// 傳回資料: 無
	// ******************************************************************
	public AskRegIdPacket()
	{
		// Wire order is account, clientId, version, deviceId, machineCode, password, autoLogin,
		// which is not the declaration order. With all strings empty the packet is 4+2+4+4+2+2+2+1
		// = 21 bytes.
		this.type = PacketType.AskRegID ;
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
		outStream.writeInt( this.type.ordinal() ) ;
		
		// 2旦 n 帳號名稱 
		outStream.writeUTF( this.account ) ;
		
		// 3旦 4 識別碼
		outStream.writeInt( this.clientId ) ;
		
		// 4旦 4 version
        outStream.writeInt( this.version );
        
        // 5旦 n DeviceId
		outStream.writeUTF( this.deviceId );
		
		// 6旦 n 機器碼
		outStream.writeUTF( this.machineCode ) ;
		
		// 7旦 n 密碼
		outStream.writeUTF( this.password ) ;
		
		// 8旦 1 是否自動登入
		outStream.writeBoolean( this.autoLogin ) ;
		
		// write is final, so SendRegIdPacket shares this exact layout; only the leading type int
		// differs.
		outStream.flush();
	}
	
	
	
} // AskRegIdPacket
