/*
 * Decodes server replies for the account-link screen: first an int message type, then for
 * CustomProject messages a byte action, then that action's fields. A link reply either marks
 * success or shows the server's message and re-enables the connect button. A query reply with a
 * found account fills the inputs. Other message types and actions are read no further.
 */
package com.evdeno.ChineseDarkChess2;

import com.evdeno.AUtility.ui.DialogHelper;
import com.evdeno.ChineseDarkChess2.protocol.account.AccountAction;
import com.evdeno.ChineseDarkChess2.protocol.account.ResponseConnectCrossAccountPacket;
import com.evdeno.ChineseDarkChess2.protocol.account.ResponseCrossAccountPacket;
import com.evdeno.socket.ConnectionListener;
import com.evdeno.socket.message.MessageType;

import java.io.DataInputStream;
import java.io.IOException;

final class CrossAccountResponseHandler implements ConnectionListener
{
	final ActivityInputIOS_Account activity;
	CrossAccountResponseHandler(ActivityInputIOS_Account activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onDisconnected()
	{
	}

	@Override
	public final void onDataReceived(DataInputStream inputStream) throws IOException 
	{
		int type = inputStream.readInt();
		MessageType msgType = MessageType.fromOrdinal(type);
		
		if (msgType == MessageType.CustomProject)
		{
			byte actionOrdinal = inputStream.readByte();
			AccountAction action = AccountAction.fromOrdinal(actionOrdinal);
			
			if (action == AccountAction.ResponseConnectCrossAccount)
			{
				ResponseConnectCrossAccountPacket rccap = new ResponseConnectCrossAccountPacket();
				// The fields are read in wire order, a boolean and then a UTF string, and must
				// stay in that order.
				rccap.success = inputStream.readBoolean();
				rccap.message = inputStream.readUTF();
				
				if(rccap.success)
				{
					// View changes are posted with runOnUiThread so that they run on the UI
					// thread.
					this.activity.activity.runOnUiThread(new ConnectSuccessRunnable(this));
				}
				else
				{
					new DialogHelper(activity.activity).showLongToast(rccap.message);
					this.activity.activity.runOnUiThread(new EnableConnectButtonRunnable(this));
				}
			}
			else if (action == AccountAction.ResponseCrossAccount)
			{
				ResponseCrossAccountPacket packet = new ResponseCrossAccountPacket();
				packet.readFrom(inputStream);
								
				// Account fields are filled only when notFound is false.
				if (!packet.notFound)
				{
					this.activity.activity.runOnUiThread(new ShowCrossAccountRunnable(this, packet));
				}
			}
		}
	}
}
