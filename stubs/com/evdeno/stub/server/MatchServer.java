/*
 * Stand-in for the game's match server and relay, which are outside this project.
 */
package com.evdeno.stub.server;

import com.evdeno.net.packet.CommandPacket;
import com.evdeno.net.packet.CommandType;
import com.evdeno.net.packet.Packet;
import com.evdeno.net.packet.PacketType;
import com.evdeno.net.packet.ResponseEntryRoomPacket;
import com.evdeno.net.packet.ResponsePairIdBPacket;
import com.evdeno.net.packet.ResponsePrivateIdPacket;
import com.evdeno.net.packet.ResponseRegIdPacket;
import com.evdeno.net.packet.ResponseServerTimePacket;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers clients, pairs two clients that ask for the same pool, opens private rooms under the
 * opener's PrivateID and lets another client enter one by that code, then tells the pair how to
 * link. Every packet starts with its net.packet.PacketType ordinal.
 * <ul>
 * <li>Command AskPrivateID: ResponsePrivateID with a new PrivateID. Command AskServerTime:
 * ResponseServerTime "yyyy-MM-dd HH:mm:ss". Command HeartBeat: no answer.</li>
 * <li>AskRegID: ResponseRegID(regId, true, 0); the pool is its deviceId field and the PrivateID its
 * version field. SendRegID: the same, with no answer.</li>
 * <li>AskPairID_B / AskPairID_CD100: the client waits in its pool (in CD100 only for a client
 * with the other flag). When two are there, each gets ResponsePairID_B(pool, the other's regId,
 * index 1 for the one that waited, who is the host, 2 for the other), then the relay link below.</li>
 * <li>Command AskAllowOpenRoom: Command AllowOpenRoom; the room's code is the client's PrivateID
 * (from AskPrivateID, AskRegID/SendRegID, or a non-zero roomId of SendRegisterRoom).
 * SendRegisterRoom also gives the opener's own endpoint (ip, port, name = local ip) for a direct
 * link. AskEntryRoom(code): Command NoEntryRoom when no such room is open; otherwise each side gets
 * ResponseEntryRoom(1, the other's ip, its port, its local ip, relay port, code), and then, when
 * the opener gave a port, Command OnceHostP2P to the opener and OnceClientP2P to the other for a
 * direct link, else the relay link.</li>
 * <li>Relay link: Command AllowToBridgeHost to the host, AllowToBridgePartner to the other. Each
 * connects to the relay port and sends SendBridgeSocketInfo(isHost, relay port, the local port of
 * that relay socket) here. When both relay sockets are known, both get Command BridgeBothStart, and
 * the relay passes every byte from one to the other until one side closes. Command
 * SendOnceP2P_Fail from either side of a direct link starts the relay link.</li>
 * <li>Command DisconnectPairClientOnly / DisconnectAll: the pair is forgotten here (a running
 * relay link goes on).</li>
 * </ul>
 */
public final class MatchServer implements GameServers.Service {

	/** One client of the match port. */
	public static final class Client {
		final DataOutputStream out;
		final String address;
		public int regId, privateId;
		public String pool = "";
		boolean flag, waiting, host;
		public boolean roomOpen;
		String roomIp = "", roomLocalIp = "";
		public int roomPort;
		public Client partner;
		Socket relay;
		int relayPort;

		Client(Socket socket, DataOutputStream out) {
			this.out = out;
			this.address = socket.getInetAddress().getHostAddress();
		}
	}

	public final List<Client> clients = new ArrayList<>();
	public final GameServers.Service relay = this::relay;
	private final Map<String, Socket> relaySockets = new HashMap<>();
	public final Map<Socket, Socket> pipes = new HashMap<>();
	private int nextRegId, nextPrivateId = 100000000;

	@Override
	public void serve(Socket socket, DataInputStream in, DataOutputStream out) throws IOException {
		Client c = new Client(socket, out);
		synchronized (this) {
			clients.add(c);
		}
		try {
			while (true) {
				PacketType type = PacketType.values()[in.readInt()];
				if (type == PacketType.Command) {
					command(c, CommandType.fromOrdinal(in.readInt()));
				} else if (type == PacketType.AskRegID || type == PacketType.SendRegID) {
					in.readUTF();
					in.readInt();
					register(c, type, in.readInt(), in.readUTF());
					in.readUTF();
					in.readUTF();
					in.readBoolean();
				} else if (type == PacketType.AskPairID_B || type == PacketType.AskPairID_CD100) {
					in.readInt();
					String pool = in.readUTF();
					in.readUTF();
					pair(c, pool, type == PacketType.AskPairID_CD100 && in.readBoolean());
				} else if (type == PacketType.SendRegisterRoom) {
					registerRoom(c, in.readInt(), in.readUTF(), in.readInt(), in.readUTF());
					in.readInt();
				} else if (type == PacketType.AskEntryRoom) {
					enterRoom(c, in.readInt());
				} else if (type == PacketType.SendBridgeSocketInfo) {
					in.readBoolean();
					in.readInt();
					bridgeInfo(c, in.readInt());
				} else {
					return;
				}
			}
		} finally {
			synchronized (this) {
				clients.remove(c);
			}
		}
	}

	private synchronized void command(Client c, CommandType command) throws IOException {
		if (command == CommandType.AskPrivateID) {
			c.privateId = ++nextPrivateId;
			ResponsePrivateIdPacket p = new ResponsePrivateIdPacket();
			p.privateId = c.privateId;
			send(c, p);
		} else if (command == CommandType.AskServerTime) {
			ResponseServerTimePacket p = new ResponseServerTimePacket();
			p.serverTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			send(c, p);
		} else if (command == CommandType.AskAllowOpenRoom) {
			c.roomOpen = true;
			send(c, CommandType.AllowOpenRoom);
		} else if (command == CommandType.SendOnceP2P_Fail && c.partner != null) {
			bridge(c.host ? c : c.partner);
		} else if (command == CommandType.DisconnectPairClientOnly || command == CommandType.DisconnectAll) {
			if (c.partner != null) {
				c.partner.partner = null;
			}
			c.partner = null;
			c.waiting = false;
			c.roomOpen = false;
		}
	}

	private synchronized void register(Client c, PacketType type, int privateId, String pool) throws IOException {
		c.regId = ++nextRegId;
		c.pool = pool;
		if (privateId != 0) {
			c.privateId = privateId;
		}
		if (type == PacketType.AskRegID) {
			ResponseRegIdPacket p = new ResponseRegIdPacket();
			p.regId = c.regId;
			p.success = true;
			send(c, p);
		}
	}

	private synchronized void pair(Client c, String pool, boolean flag) throws IOException {
		c.pool = pool;
		c.flag = flag;
		for (Client w : clients) {
			if (w.waiting && w != c && w.pool.equals(pool) && (!pool.endsWith("_CD100") || w.flag != flag)) {
				w.waiting = false;
				link(w, c);
				for (Client s : new Client[] { w, c }) {
					ResponsePairIdBPacket p = new ResponsePairIdBPacket();
					p.name = pool;
					p.pairId = s.partner.regId;
					p.index = s.host ? 1 : 2;
					send(s, p);
				}
				bridge(w);
				return;
			}
		}
		c.waiting = true;
	}

	private synchronized void registerRoom(Client c, int roomId, String ip, int port, String localIp) {
		if (roomId != 0) {
			c.privateId = roomId;
		}
		c.roomIp = ip;
		c.roomPort = port;
		c.roomLocalIp = localIp;
	}

	private synchronized void enterRoom(Client c, int code) throws IOException {
		for (Client h : clients) {
			if (h.roomOpen && h != c && h.privateId == code && h.partner == null) {
				h.roomOpen = false;
				link(h, c);
				for (Client s : new Client[] { h, c }) {
					ResponseEntryRoomPacket p = new ResponseEntryRoomPacket();
					p.status = 1;
					p.ip = s.partner.roomIp.isEmpty() ? s.partner.address : s.partner.roomIp;
					p.tcpPort = s.partner.roomPort;
					p.localIp = s.partner.roomLocalIp;
					p.udpPort = GameServers.RELAY_PORT;
					p.roomName = String.valueOf(code);
					send(s, p);
				}
				if (h.roomPort != 0) {
					send(h, CommandType.OnceHostP2P);
					send(c, CommandType.OnceClientP2P);
				} else {
					bridge(h);
				}
				return;
			}
		}
		send(c, CommandType.NoEntryRoom);
	}

	private static void link(Client host, Client other) {
		host.partner = other;
		host.host = true;
		other.partner = host;
		other.host = false;
	}

	private void bridge(Client host) throws IOException {
		send(host, CommandType.AllowToBridgeHost);
		send(host.partner, CommandType.AllowToBridgePartner);
	}

	private synchronized void bridgeInfo(Client c, int localPort) throws IOException {
		c.relayPort = localPort;
		c.relay = relaySockets.remove(c.address + ":" + localPort);
		startRelay(c);
	}

	/** A relay socket: kept until its client names it, then passes its bytes to the partner's. */
	private void relay(Socket socket, DataInputStream in, DataOutputStream out) throws IOException {
		Socket peer;
		synchronized (this) {
			String key = socket.getInetAddress().getHostAddress() + ":" + socket.getPort();
			Client owner = null;
			for (Client c : clients) {
				if (c.relay == null && key.equals(c.address + ":" + c.relayPort)) {
					owner = c;
				}
			}
			if (owner != null) {
				owner.relay = socket;
				startRelay(owner);
			} else {
				relaySockets.put(key, socket);
			}
			while ((peer = pipes.get(socket)) == null && !socket.isClosed()) {
				try {
					wait();
				} catch (InterruptedException e) {
					return;
				}
			}
		}
		try (Socket p = peer) {
			in.transferTo(p.getOutputStream());
		}
	}

	/** Both relay sockets of a pair known: the pair may start. */
	private void startRelay(Client c) throws IOException {
		Client other = c.partner;
		if (c.relay != null && other != null && other.relay != null) {
			pipes.put(c.relay, other.relay);
			pipes.put(other.relay, c.relay);
			notifyAll();
			send(c, CommandType.BridgeBothStart);
			send(other, CommandType.BridgeBothStart);
		}
	}

	private static void send(Client c, CommandType command) throws IOException {
		CommandPacket p = new CommandPacket();
		p.command = command;
		send(c, p);
	}

	private static void send(Client c, Packet p) throws IOException {
		synchronized (c.out) {
			p.write(c.out);
		}
	}
}
