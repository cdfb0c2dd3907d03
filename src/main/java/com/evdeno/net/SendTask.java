/*
 * Runnable that writes one packet to the client's transport while holding the client's lock, so
 * tasks do not interleave their bytes. If the write throws, the exception is printed and the
 * packet is dropped.
 */
package com.evdeno.net;

import com.evdeno.net.packet.Packet;

import java.io.DataOutputStream;

final class SendTask implements Runnable {
	private NetClient client;
	private final Packet packet;

	SendTask(NetClient client, Packet packet) {
		this.client = client;
		this.packet = packet;
	}

	@Override
	public final void run() {
		synchronized (this.client.lock) {
			try {
				DataOutputStream outputStream = this.client.transport.getDataOutputStream();
				this.packet.write(outputStream);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
