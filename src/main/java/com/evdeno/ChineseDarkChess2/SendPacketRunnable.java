/*
 * Writes one packet to a socket connection; sendRequest runs it through AsyncExecutor.
 */
package com.evdeno.ChineseDarkChess2;

import com.evdeno.util.Log2;
import com.evdeno.socket.PacketWriter;
import com.evdeno.socket.SocketConnection;

import java.io.DataOutputStream;

final class SendPacketRunnable implements Runnable
{
	private final SocketConnection connection;
	private final PacketWriter packet;

	SendPacketRunnable(final ActivityInputIOS_Account activity,final SocketConnection connection,final PacketWriter packet) 
	{
		super();
		this.connection = connection;
		this.packet = packet;
	}
	
	@Override
	public final void run() 
	{
		// Holding the connection's lock keeps two queued packets from interleaving their bytes on
		// the shared stream.
		synchronized (this.connection.getLock()) 
		{
			DataOutputStream dataOutputStream;
			try 
			{
				dataOutputStream = this.connection.getDataOutputStream();
				this.packet.write(dataOutputStream);
			} 
			catch (Exception e) 
			{
				// A failed write is printed and not retried.
				e.printStackTrace();
			}
			Log2.logLevel = 0;
		}
	}
}
