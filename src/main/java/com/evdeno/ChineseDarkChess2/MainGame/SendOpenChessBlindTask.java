/*
 * Writes one open-chess-blind message to the host connection's data stream on whichever thread
 * runs it. The connection's lock is held for the whole write, and errors from getting the stream
 * or writing are logged, not thrown.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.AUtility.Logger;
import com.evdeno.ChineseDarkChess2.protocol.OpenChessBlindMessage;

import java.io.DataOutputStream;

/** 網絡操作不可在主線程做，於其他線程寫出訊息 */
final class SendOpenChessBlindTask implements Runnable
{
	private final OpenChessBlindMessage message;
	private MainGameLogic session;
	
	SendOpenChessBlindTask(MainGameLogic owner, OpenChessBlindMessage message)
	{
		this.session = owner;
		this.message = message;
	}
	
	@Override
	public final void run()
	{
		// Locking hostConnection keeps other writers from interleaving their bytes with this
		// message's fields.
		synchronized(session.hostConnection)
        {
            DataOutputStream stream = null;
            try{ stream = session.hostConnection.getDataOutputStream(); } 
            catch (Exception e){ Logger.logException(e); stream = null; }
            
            try
            {
                OpenChessBlindMessage messageToSend = message;
                // Wire order is an int type ordinal, a byte row, a byte col, a boolean repeat flag
                // and a short action count, and the reader must use the same order; writeByte and
                // writeShort keep only the low 8 and 16 bits.
                stream.writeInt(messageToSend.type.ordinal());
                stream.writeByte(messageToSend.row);
                stream.writeByte(messageToSend.col);
                stream.writeBoolean(messageToSend.isRepeat);
                stream.writeShort(messageToSend.actionCount);
                stream.flush();
                //sendout success
            }
            catch (Exception e){ Logger.logException(e); }
        }
	}
}
