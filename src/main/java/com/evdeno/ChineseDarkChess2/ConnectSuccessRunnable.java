/*
 * Runs on the UI thread after a successful link, saving the link to PreferencesEB and locking the
 * inputs.
 */
package com.evdeno.ChineseDarkChess2;

import com.evdeno.AUtility.ui.DialogHelper;
import com.evdeno.ChineseDarkChess2.protocol.Util;

final class ConnectSuccessRunnable implements Runnable
{
	private CrossAccountResponseHandler parent;
	ConnectSuccessRunnable(CrossAccountResponseHandler parent)
	{
		super();
		this.parent = parent;
	}
	
	@Override
	public final void run()
	{
		// Each field is saved on its own right after it is set, so the next onCreate of the link
		// screen finds the link and locks the inputs.
		parent.activity.ebPreferences.IsConnectCrossAccount = true;
		parent.activity.ebPreferences.saveOneFieldToPreferences("IsConnectCrossAccount");
		
		// For example, the GID text "12345" is stored as 12345.
		parent.activity.ebPreferences.Connect_GID = Util.toLong(parent.activity.gidInput.getText().toString(), 0);
		parent.activity.ebPreferences.saveOneFieldToPreferences("Connect_GID");
		parent.activity.ebPreferences.IsOnlineChooseAccount = false;
		parent.activity.ebPreferences.saveOneFieldToPreferences("IsOnlineChooseAccount");
		
		parent.activity.gidInput.setEnabled(false);
		
		parent.activity.secondaryInput.setText("");
		parent.activity.secondaryInput.setEnabled(false);
		
		parent.activity.connectButton.setText("已連結");
		parent.activity.connectButton.setEnabled(false);
		
		new DialogHelper(parent.activity.activity).showLongToast("已連結iOS帳戶,請到連線對戰區選擇遊戲帳號");
	}
}
