package com.evdeno.ChineseDarkChess2;

import com.evdeno.ChineseDarkChess2.protocol.account.ResponseCrossAccountPacket;

final class ShowCrossAccountRunnable implements Runnable
{
	private CrossAccountResponseHandler parent;
	private final ResponseCrossAccountPacket response;
	ShowCrossAccountRunnable(CrossAccountResponseHandler parent,ResponseCrossAccountPacket response)
	{
		super();
		this.parent = parent;
		this.response = response;
	}
	
	@Override
	public final void run() 
	{
		// A linkedGid of 0 means no linked account, and the inputs stay editable.
		if (response.linkedGid != 0)
		{
			parent.activity.gidInput.setText(response.linkedGid + "");
			parent.activity.gidInput.setEnabled(false);
			
			// The second field shows the linked account's password.
			parent.activity.secondaryInput.setText(response.linkedPassword + "");
			parent.activity.secondaryInput.setEnabled(false);
		}
	}
}
