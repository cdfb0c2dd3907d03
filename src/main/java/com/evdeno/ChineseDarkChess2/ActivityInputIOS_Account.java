/*
 * Screen where the player links this Android account to an iOS game account by entering a GID and
 * a second numeric field. onCreate builds the views and locks them if preferences already record a
 * link. It then opens a SocketConnection whose replies go to CrossAccountResponseHandler and
 * starts ConnectServerRunnable in the background. The helper classes read and change this
 * activity's package-private fields, and every outgoing packet goes through sendRequest.
 */
package com.evdeno.ChineseDarkChess2;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.evdeno.ChineseDarkChess2.Store.PreferencesEB;
import com.evdeno.ChineseDarkChess2.Store.PreferencesUser;
import com.evdeno.socket.PacketWriter;
import com.evdeno.socket.SocketConnection;
import com.evdeno.logging.AsyncExecutor;

/**
 * 輸入對應iOS帳號
 */
public class ActivityInputIOS_Account extends Activity 
{
	Activity activity;
	PreferencesUser userPreferences; 
	PreferencesEB ebPreferences;
	EditText gidInput;
	EditText secondaryInput;
	Button connectButton;

	private ImageButton backButton;
	SocketConnection connection;
	/**
	 * Volatile because ConnectServerRunnable writes it off the UI thread, while sendRequest reads
	 * it from both the click handler and that runnable.
	 */
	volatile boolean connected;

	// ===========================================================
	// Methods
	// ===========================================================

	final void sendRequest(SocketConnection connection,final PacketWriter packet) 
	{
		// Drops the packet while the connection failed or is not yet up; otherwise the write is
		// queued on AsyncExecutor.
		if (connection != null && this.connected)
			AsyncExecutor.execute(new SendPacketRunnable(this, connection, packet));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.activity = this;

		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Android requires window features to be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.setContentView(R.layout.cross_account_input);

		// 設定檔
		this.ebPreferences = PreferencesEB.getLoadInstance(this);
		this.userPreferences = PreferencesUser.getLoadInstance(this);

		// 返回
		this.backButton = (ImageButton) findViewById(R.id.cross_account_input_back);
		this.backButton.setOnClickListener(new FinishClickListener(this));

		// 輸入欄位
		this.gidInput = (EditText) findViewById(R.id.cross_account_input_gid);
		this.secondaryInput = (EditText)findViewById(R.id.cross_account_input_secondary);
		// 按鈕
		this.connectButton = (Button) findViewById(R.id.cross_account_input_connect);
		// 連線
		this.connectButton.setOnClickListener(new ConnectAccountClickListener(this));

		// 已連結
		if (this.ebPreferences.IsConnectCrossAccount) 
		{
			// This is the same locked state that ConnectSuccessRunnable sets after a new link; the
			// concatenation turns the stored GID number into text.
			this.gidInput.setText(this.ebPreferences.Connect_GID+ "");
			this.gidInput.setEnabled(false);

			this.secondaryInput.setText("");
			this.secondaryInput.setEnabled(false);
			// 連結按鈕
			this.connectButton.setText("已連結");
			this.connectButton.setEnabled(false);
		}

		// Created before ConnectServerRunnable starts, since that runnable connects this same
		// object.
		this.connection = new SocketConnection(new CrossAccountResponseHandler(this));

		AsyncExecutor.execute(new ConnectServerRunnable(this));
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		// Closes the socket when the screen goes away, whichever button or path ended it.
		if (this.connection != null)
			this.connection.close();
	}
}
