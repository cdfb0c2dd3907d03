/*
 * Writes one packet to a socket connection's output stream.
 */
package com.evdeno.Billing;

import com.evdeno.util.Log2;
import com.evdeno.socket.PacketWriter;
import com.evdeno.socket.SocketConnection;

import java.io.DataOutputStream;

final class StreamWriteTask implements Runnable {
  private final SocketConnection connection;
  private final PacketWriter request;

  StreamWriteTask(final PurchaseManager activity,
      final SocketConnection connectionIn, final PacketWriter requestIn) {
    this.connection = connectionIn;
    this.request = requestIn;
  }

  @Override
  public final void run() {
    // Holding the connection's lock keeps this packet from interleaving with other writes that
    // take the same lock.
    synchronized (this.connection.getLock()) {
      try {
        final DataOutputStream output =
            this.connection.getDataOutputStream();
        this.request.write(output);
      }
      catch (final Exception ex) {
        ex.printStackTrace();
      }
      // Log2.logLevel is set to 0 after every attempt, successful or not, while the lock is still
      // held.
      Log2.logLevel = 0;
    }
  }
}
