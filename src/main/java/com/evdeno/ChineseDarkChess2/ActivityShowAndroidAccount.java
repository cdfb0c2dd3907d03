/*
 * Screen that shows this Android account's Gmail and PID, backed by a socket connection that is
 * opened in the background when the screen is created. AccountResponseReader reads the replies,
 * and onDestroy closes the connection.
 */
package com.evdeno.ChineseDarkChess2;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evdeno.ChineseDarkChess2.Store.PreferencesEB;
import com.evdeno.ChineseDarkChess2.Store.PreferencesUser;
import com.evdeno.socket.PacketWriter;
import com.evdeno.socket.SocketConnection;
import com.evdeno.logging.AsyncExecutor;

public class ActivityShowAndroidAccount extends Activity
{
	Activity activity;
	PreferencesUser userPreferences; 
	TextView gmailText;
	TextView pidText;

	private ImageButton backButton;
	SocketConnection connection;
	/**
	 * Volatile so that a write from another thread is seen by sendRequest.
	 */
	volatile boolean connected;
	
	// ===========================================================
	// Methods
	// ===========================================================

	final void sendRequest(SocketConnection connection, final PacketWriter packet)
	{
		// Sends nothing until the connection is up; otherwise the write is queued on
		// AsyncExecutor.
		if (connection != null && this.connected)
			AsyncExecutor.execute(new PacketSendRunnable(this, connection, packet));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{	
		super.onCreate(savedInstanceState);
		this.activity = this;

		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Window features have to be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		this.setContentView(R.layout.android_account_show);
		
		// 設定檔
		PreferencesEB.getLoadInstance(this);
		this.userPreferences = PreferencesUser.getLoadInstance(this);
		
		// 返回
		this.backButton = (ImageButton) this.findViewById(R.id.cross_account_input_back);
		this.backButton.setOnClickListener(new BackButtonClickListener(this));
		
		// 顯示欄位
		this.gmailText = (TextView) this.findViewById(R.id.android_account_show_gmail);
		this.pidText = (TextView)this.findViewById(R.id.android_account_show_pid);
		
		this.connection = new SocketConnection(new AccountResponseReader(this));
		
		AsyncExecutor.execute(new AccountConnectRunnable(this));
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
		// Closes the socket when the screen is destroyed.
		if (this.connection != null)
			this.connection.close();
	}
}
