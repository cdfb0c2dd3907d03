package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.ChineseDarkChess2.protocol.Util;
import com.evdeno.net.NetListener;
import com.evdeno.net.packet.CommandType;
import com.evdeno.net.packet.PacketType;
import com.evdeno.net.server.ServerContext;
import com.evdeno.net.server.SessionServer;
import com.evdeno.net.server.SocketHandler;
import com.evdeno.net.server.StoppableTask;
import com.evdeno.util.calendar.TimeUnit;
import com.evdeno.util.callback.Callback;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Date;
import java.util.Set;

/**
 * 對戰主機回應處理: reads the match server's packets (PacketType first) and drives the pairing,
 * the private rooms and the link to the opponent, through the relay or directly between the two
 * players. As SocketHandler and Callback it picks and takes the direct link's socket.
 */
final class ServerMessageHandler implements NetListener, SocketHandler, Callback {
	MainGameLogic logic;
	/** The relay socket, kept until the server lets both sides start. */
	private Socket bridgeSocket;
	/** The opponent's endpoints from ResponseEntryRoom, for a direct link. */
	private String peerIp = "";
	private String peerLocalIp = "";
	private int peerPort;
	/** The own port of a direct link, told to the server when the room opens. */
	private int roomPort;
	private SessionServer session;
	private boolean linked;

	ServerMessageHandler(MainGameLogic logic) {
		this.logic = logic;
	}

	@Override
	public final void onReceive(DataInputStream in) throws IOException {
		GameScene scene = logic.scene;
		PrivateRoomDialog room = scene.privateRoomPanel;
		PacketType type = PacketType.fromOrdinal(in.readInt());
		if (type == PacketType.ResponsePrivateID) {
			scene.userPrefs.PrivateID = in.readInt();
			scene.userPrefs.saveOneFieldToPreferences("PrivateID");
			logic.requestServerTime();
		} else if (type == PacketType.ResponseServerTime) {
			// 點數用盡時,隔日自動補點
			Date serverTime = Util.parseDateTime(in.readUTF());
			Date fillTime = Util.addTime(Util.truncateToDay(scene.coinPrefs.LastFillDate), TimeUnit.Day, 1);
			if (!serverTime.before(fillTime)) {
				scene.coinPrefs.setDefaultValueAndSave_v139();
				scene.setCoinCount(scene.coinPrefs.Cs);
			} else if (scene.coinPrefs.Cs < 10) {
				scene.showNotEnoughCoins(Util.subtractDates(fillTime, serverTime));
				return;
			}
			if (scene.gameMode != GameMode.OnlinePrivate) {
				logic.netClient.askRegistrationId();
			}
		} else if (type == PacketType.ResponseRegID) {
			int regId = in.readInt();
			boolean success = in.readBoolean();
			in.readInt();
			if (!success) {
				scene.dialogs.showYesNoDialog("版本過舊", "請更新至最新版本,是否前往商店?", new MarketRedirectListener(this));
			} else {
				logic.netClient.setClientId(regId);
				if (scene.gameMode == GameMode.OnlinePK && (scene.gameVariant == GameVariant.Deffence100 || scene.gameVariant == GameVariant.Challenge100)) {
					// 關主只與挑戰者配對
					logic.netClient.askPairWithFlag(scene.gameVariant == GameVariant.Deffence100);
				} else {
					logic.netClient.askPair();
				}
			}
		} else if (type == PacketType.ResponsePairID_B) {
			in.readUTF();
			logic.netClient.setPairId(in.readInt());
			logic.netClient.setSide(in.readInt(), 0);
		} else if (type == PacketType.ResponseEntryRoom) {
			int status = in.readInt();
			peerIp = in.readUTF();
			peerPort = in.readInt();
			peerLocalIp = in.readUTF();
			in.readInt();
			in.readUTF();
			room.showStatus(status == 1 ? NetMessage.ResponseEntryRoom : NetMessage.NoEntryRoom);
		} else if (type == PacketType.UTF_String) {
			scene.dialogs.showShortToast(in.readUTF());
		} else if (type == PacketType.Command) {
			CommandType command = CommandType.fromOrdinal(in.readInt());
			if (command == CommandType.AllowToBridgeHost || command == CommandType.AllowToBridgePartner) {
				// 經由轉接主機連線: 雙方都連上後主機送出 BridgeBothStart
				room.showStatus(NetMessage.ResponseBridge);
				boolean isHost = command == CommandType.AllowToBridgeHost;
				bridgeSocket = logic.netClient.connectBridge(isHost, ServerConfig.relayPort);
				if (bridgeSocket == null) {
					room.showStatus(NetMessage.ConnectFail);
					logic.handleP2PServerResult(null, scene.gameMode != GameMode.OnlinePrivate);
				} else {
					logic.netClient.sendBridgeSocketInfo(isHost, ServerConfig.relayPort, bridgeSocket.getLocalPort());
				}
			} else if (command == CommandType.BridgeBothStart) {
				logic.handleP2PServerResult(bridgeSocket, false);
			} else if (command == CommandType.AllowOpenRoom) {
				room.showStatus(NetMessage.AllowOpenRoom);
				try (ServerSocket free = new ServerSocket(0)) {
					roomPort = free.getLocalPort();
				}
				logic.netClient.setPairId(scene.userPrefs.PrivateID);
				logic.netClient.sendRegisterRoom("", roomPort, 2);
			} else if (command == CommandType.NoEntryRoom || command == CommandType.SendEntryRoomFail) {
				room.showStatus(NetMessage.NoEntryRoom);
				room.joinButton.setColor(1f, 1f, 1f);
				room.busy = false;
			} else if (command == CommandType.OnceHostP2P || command == CommandType.OnceClientP2P) {
				// 雙方直接連線: 開房者聽在 roomPort, 另一方連過去; 10 秒不通則改用轉接主機
				boolean isHost = command == CommandType.OnceHostP2P;
				room.showStatus(isHost ? NetMessage.OnceHostP2P : NetMessage.OnceClientP2P);
				logic.netClient.setSideByFlag(isHost);
				session = new SessionServer(new ServerContext(), new InetSocketAddress(isHost ? roomPort : 0), this);
				session.start(InetAddress.getByName(peerLocalIp), peerPort, InetAddress.getByName(peerIp), peerPort, this);
				scene.timers.runAfter(10f, this::onDirectLinkTimeout);
			}
		}
	}

	/**
	 * The host writes one byte on the first socket it gets; the other side keeps the socket that
	 * brings that byte. The first kept socket stops the other tasks of the run.
	 */
	@Override
	public final boolean handle(Socket socket, Set pool, StoppableTask socketTask, Object lock) throws IOException {
		boolean isHost = logic.netClient.getSide() == 1;
		if (!isHost && socket.getInputStream().read() != 1) {
			return false;
		}
		synchronized (lock) {
			synchronized (this) {
				if (linked) {
					return false;
				}
				linked = true;
			}
			for (Object task : pool) {
				if (task != socketTask) {
					((StoppableTask) task).stop();
				}
			}
		}
		if (isHost) {
			socket.getOutputStream().write(1);
		}
		return true;
	}

	/** The kept socket of the direct link. */
	@Override
	public final void onResult(Object socket) {
		session.shutdown();
		logic.handleP2PServerResult(socket, false);
	}

	private void onDirectLinkTimeout() {
		synchronized (this) {
			if (linked) {
				return;
			}
			linked = true;
		}
		session.shutdown();
		logic.scene.privateRoomPanel.showStatus(NetMessage.ConnectFail);
		// 只由連過去的一方通知主機改用轉接
		if (logic.netClient.getSide() != 1) {
			logic.netClient.sendCommand(CommandType.SendOnceP2P_Fail);
		}
	}

	/** The match server went away before the opponent was met. */
	@Override
	public final void onClose() {
		if (!logic.closing && !logic.scene.isHandPoseQuit) {
			logic.onPairFailed();
		}
	}
}
