/*
 * Network client that owns a SocketConnection and passes its disconnect and incoming-data events
 * on to an optional NetListener. Each outgoing request becomes a packet that a SendTask writes
 * through AsyncExecutor. connectServer stores the host that connectBridge later dials directly.
 * Registration packets carry the shared ClientInfo after its address has been refreshed from the
 * transport, and each pair request adds one to pairAskCount.
 */
package com.evdeno.net;

import com.evdeno.ChineseDarkChess2.protocol.Util;
import com.evdeno.logging.AsyncExecutor;
import com.evdeno.logging.ForwardingLogSink;
import com.evdeno.logging.Logger;
import com.evdeno.net.packet.AskEntryRoomPacket;
import com.evdeno.net.packet.AskPairIdCd100Packet;
import com.evdeno.net.packet.AskPairIdPacket;
import com.evdeno.net.packet.AskRegIdPacket;
import com.evdeno.net.packet.CommandPacket;
import com.evdeno.net.packet.CommandType;
import com.evdeno.net.packet.Packet;
import com.evdeno.net.packet.SendBridgeSocketInfoPacket;
import com.evdeno.net.packet.SendRegIdPacket;
import com.evdeno.net.packet.SendRegisterRoomPacket;
import com.evdeno.socket.ConnectionListener;
import com.evdeno.socket.SocketConnection;
import com.evdeno.util.config.Config;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public final class NetClient implements ConnectionListener {
	private int clientId;
	private boolean connected;
	private String host;
	private boolean bridgeMode;
	private ClientInfo info;
	private int side;
	private ConnectMode mode;
	private Logger logger;
	private int pairAskCount;
	private int pairId;
	
	/**
	 * Shared with SendTask, which locks on lock while writing, so packets from different tasks are
	 * written one at a time.
	 */
	SocketConnection transport;
	Object lock;
	private NetListener listener;

	public NetClient(ClientInfo info) {
		this.mode = ConnectMode.None;
		this.lock = new Object();
		this.info = info;
		this.logger = ForwardingLogSink.getInstance();
		this.transport = new SocketConnection(this);
	}

	/**
	 * Hands the packet to AsyncExecutor inside a SendTask. A failed write is only printed there,
	 * so the caller never learns of it.
	 */
	private void sendAsync(Packet p) {
		AsyncExecutor.execute(new SendTask(this, p));
	}

	public final Object getTransport() {
		return this.transport;
	}

	@Override
	public final void onDisconnected() {
		// Events that arrive before setListener is called are dropped.
		if (this.listener != null) {
			this.listener.onClose();
		}
	}

	@Override
	public final void onDataReceived(DataInputStream inputStream) throws IOException {
		if (this.listener != null) {
			this.listener.onReceive(inputStream);
		}
	}

	private String getAddress() {
		return this.transport != null ? this.transport.getLocalAddress() : "";
	}

	// Opens a direct socket to the current host; returns null when the connection fails.
	public final Socket connectBridge(boolean bridgeMode, int port) {
		// The socket goes back to the caller, not to transport. connected, bridgeMode and mode
		// change only on success, and host is the one stored by the last connectServer call.
		Socket socket;
		try {
			InetSocketAddress address = new InetSocketAddress(this.host, port);
			socket = new Socket();
			socket.connect(address, Config.CONNECT_TIMEOUT);
			this.connected = true;
			this.bridgeMode = bridgeMode;
			this.mode = ConnectMode.BridgeMode;
		} catch (Exception ex) {
			ex.printStackTrace();
			socket = null;
		}
		return socket;
	}

	public final void askEntryRoom(String roomCode) {
		// The room code is converted to an int room id and sent as an entry request.
		int roomId = Util.toInt(roomCode, 0);
		AskEntryRoomPacket p = new AskEntryRoomPacket();
		p.roomId = roomId;
		this.sendAsync(p);
	}

	public final void setSideByFlag(boolean isRed) {
		// Red maps to 1 and black to 2; these are not Side ordinals, where Red is 0.
		if (isRed) {
			this.side = 1;
		} else {
			this.side = 2;
		}
	}

	public final void sendBridgeSocketInfo(boolean isHost, int port, int localPort) {
		SendBridgeSocketInfoPacket p = new SendBridgeSocketInfoPacket();
		p.isHost = isHost;
		p.port = port;
		p.localPort = localPort;
		this.sendAsync(p);
	}

	public final boolean connectServer(String host, int port, int timeout) {
		this.host = host;
		// Stores host first because connectBridge dials it later. connected is not set here, so
		// isConnected reflects only connectBridge.
		boolean ok = this.transport.connect(this.host, port, timeout);
		this.info.address = "";
		return ok;
	}

	public final int getPairAskCount() {
		return this.pairAskCount;
	}

	public final void setPairId(int pairId) {
		this.pairId = pairId;
	}

	public final void sendRegisterRoom(String ip, int port, int capacity) {
		SendRegisterRoomPacket p = new SendRegisterRoomPacket();
		p.ip = ip;
		p.port = port;
		p.name = this.getAddress();
		p.capacity = capacity;
		// The room id is whatever setPairId stored last, or 0 if it was never called.
		p.roomId = this.pairId;
		this.sendAsync(p);
	}

	public final void askPairWithFlag(boolean use) {
		// Counts and logs the attempt before queuing it, so the count rises even if the later
		// write fails; the flag travels inside the packet.
		++this.pairAskCount;
		this.logger.log(this, "client[" + this.clientId + "] AskPairdID, AskPairID_Times:" + this.pairAskCount);
		this.sendAsync(new AskPairIdCd100Packet(this.clientId, this.info.partnerName, this.info.partnerAddress, use));
	}
	
	public final void close() {
		this.transport.close();
	}

	public final int getSide() {
		return this.side;
	}

	public final boolean isBridgeMode() {
		return this.bridgeMode;
	}

	public final boolean isConnected() {
		return this.connected;
	}

	public final ConnectMode getMode() {
		return this.mode;
	}

	public final void setClientId(int id) {
		this.clientId = id;
	}

	public final void setSide(int side, int unused) {
		this.side = side;
	}

	public final void setListener(NetListener l) {
		this.listener = l;
	}

	public final void setMode(ConnectMode m) {
		this.mode = m;
	}

	public final void askRegistrationId() {
		this.logger.log(this, "client AskRegID");
		// Refreshes info.address from the transport before the packet is built from info.
		this.info.address = this.getAddress();
		this.sendAsync(new AskRegIdPacket(this.info));
	}

	public final void sendRegistrationId() {
		this.logger.log(this, "client SendRegID");
		this.info.address = this.getAddress();
		this.sendAsync(new SendRegIdPacket(this.info));
	}

	/**
	 * Same counting and logging as askPairWithFlag, but with the packet type that has no flag.
	 */
	public final void askPair() {
		++this.pairAskCount;
		this.logger.log(this, "client[" + this.clientId + "] AskPairdID, AskPairID_Times:" + this.pairAskCount);
		this.sendAsync(new AskPairIdPacket(this.clientId, this.info.partnerName, this.info.partnerAddress));
	}

	/**
	 * disconnectAll, disconnectPartner and askPrivateId all go through here with their own command
	 * types.
	 */
	public final void sendCommand(CommandType command) {
		CommandPacket p = new CommandPacket();
		p.command = command;
		this.sendAsync(p);
	}

	public final void disconnectAll() {
		this.sendCommand(CommandType.DisconnectAll);
	}

	public final void disconnectPartner() {
		this.sendCommand(CommandType.DisconnectPairClientOnly);
	}
	
	@Deprecated
	public final void askPrivateId() {
		this.sendCommand(CommandType.AskPrivateID);
	}
}
