/*
 * Handles data arriving on the manager's SocketConnection. It reads a message-type ordinal, and
 * for pair-list messages it dispatches on the _Command value to update pending-upload bookkeeping
 * in PreferencesEB, saving only the field it changed.
 */
package com.evdeno.Billing;

import com.evdeno.ChineseDarkChess2.Store.PreferencesEB;
import com.evdeno.ChineseDarkChess2.protocol.Util;
import com.evdeno.socket.ConnectionListener;
import com.evdeno.socket.message.MessageType;
import com.evdeno.socket.message.PairListMessage;

import java.io.DataInputStream;
import java.io.IOException;

final class ServerResponseListener implements ConnectionListener
{
	private PurchaseManager manager;
	
	ServerResponseListener(PurchaseManager man)
	{
		manager = man;
	}

	@Override
	public final void onDataReceived(DataInputStream reader) throws IOException
	{
		MessageType messageType = MessageType.fromOrdinal(reader.readInt());
		 if(messageType == MessageType.JPairStringCol)
		 {
			 PairListMessage message = new PairListMessage();
			 message.read(reader);
		 	 
	   		 String _cmd = message.pairs.getValue("_Command");
	 		 
	    	 // AddCs is subtracted from NeedUploadCs; for example, 50000 pending with AddCs 20000
	    	 // leaves 30000 pending.
	    	 if(_cmd.equals("ResponseAddMyCsDone"))
	    	 {
	  			 int addCs = Util.toInt(message.pairs.getValue("AddCs"), 0);
	 			 
	   			 PreferencesEB pref = PreferencesEB.getLoadInstance(manager.activity);
	   			 pref.NeedUploadCs -= addCs;
	   			 pref.saveOneFieldToPreferences("NeedUploadCs");
	    	 }
	    	 else if(_cmd.equals("GetExtraTreasures"))
	    	 {
	    		 // A GetExtraTreasures reply clears IsNeedUploadTrs and persists only that field.
	    		 PreferencesEB pref = PreferencesEB.getLoadInstance(manager.activity);
	    		 pref.IsNeedUploadTrs = false;
	    		 pref.saveOneFieldToPreferences("IsNeedUploadTrs");
	    	 }
		 }
		 else if(messageType == MessageType.Serial)
		 {
		 }
	}

	@Override
	public void onDisconnected()
	{
		
	}
}
