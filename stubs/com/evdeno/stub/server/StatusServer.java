/*
 * Stand-in for the game's status (account) server, which is outside this project.
 */
package com.evdeno.stub.server;

import com.evdeno.ChineseDarkChess2.protocol.Util;
import com.evdeno.ChineseDarkChess2.protocol.account.AccountAction;
import com.evdeno.ChineseDarkChess2.protocol.account.ResponseConnectCrossAccountPacket;
import com.evdeno.ChineseDarkChess2.protocol.account.ResponseCrossAccountPacket;
import com.evdeno.socket.message.MessageType;
import com.evdeno.socket.message.PairListMessage;
import com.evdeno.socket.message.SerialCollectionMessage;
import com.evdeno.socket.message.SerialMessage;
import com.evdeno.util.StringEntryList;
import com.evdeno.util.calendar.TimeUnit;
import com.evdeno.util.type.Platform;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Accounts by mail address, their names, coins, scores and treasures, the links between an
 * Android and an iOS account, and heartbeats; purchase logs are read past.
 */
public final class StatusServer implements GameServers.Service {

	/** One game account. */
	public static final class Account {
		public long accountId;
		public long gid;
		public int gameId;
		public String mail;
		public int platform;
		public String userName = "";
		/** Shown on the export screen, typed on the other device to link the two. */
		public int password;
		/**
		 * Online coins, 700 at first; below 10 they are filled to 700 again from the day after the
		 * last entry fee, the one that ran them out, by this machine's clock as the match server
		 * tells its time.
		 */
		public int cs = 700;
		public Date feeDate = new Date();
		public int winCount, loseCount, tieCount;
		public int defenceWin, defenceLose, defenceTie, challengeWin, challengeLose, challengeTie;
		public int officialLevel, privateId;
		public boolean[] treasures = new boolean[5];
		/** The iOS account that this Android account is linked to. */
		public Account linked;
	}

	public final List<Account> accounts = new ArrayList<>();
	public volatile int heartBeats;
	private final List<String> gameNames = new ArrayList<>();
	private final Random random = new Random();

	@Override
	public void serve(Socket socket, DataInputStream in, DataOutputStream out) throws IOException {
		int platform = Platform.Android.ordinal();
		String name = "";
		while (true) {
			MessageType type = MessageType.fromOrdinal(in.readInt());
			if (type == MessageType.JPairStringCol) {
				PairListMessage m = new PairListMessage();
				m.read(in);
				if ("FirstTimeAfterInstall_B".equals(m.pairs.getValue("_Command"))) {
					platform = toInt(m.pairs.getValue("OsTypeOrdinal"));
				}
				command(m.pairs, platform, out);
			} else if (type == MessageType.CustomMessageName && (name = in.readUTF()).equals("MyScore")) {
				readScore(in);
			} else if (type == MessageType.CustomMessageName && name.equals("AddMyCs")) {
				addCs(in);
			} else if (type == MessageType.CustomProject) {
				project(AccountAction.fromOrdinal(in.readByte()), in, out);
			} else {
				return;
			}
		}
	}

	private synchronized void command(StringEntryList p, int platform, DataOutputStream out) throws IOException {
		String command = p.getValue("_Command");
		Account a = find(toLong(p.getValue("_AccountID")));
		if (command.equals("FirstTimeAfterInstall_B")) {
			String gmail = p.getValue("Gmail");
			String mail = gmail.isEmpty() ? p.getValue("InputGmail") : gmail;
			List<Account> owned = owned(mail, platform);
			int privateId = toInt(p.getValue("PrivateID"));
			Account own = null;
			for (Account o : owned) {
				if (privateId != 0 && o.privateId == privateId) {
					own = o;
				}
			}
			// A known device gets its own account, unless it can choose a linked one.
			if (own != null && own.linked == null && own.platform == platform) {
				SerialMessage m = new SerialMessage();
				GameServers.add(m, fields(own, "", platform));
				GameServers.write(out, m, "_User_Tag", "vwAccountScoreData_jPrivateID");
			} else if (!owned.isEmpty()) {
				SerialCollectionMessage m = new SerialCollectionMessage();
				for (int i = 0; i < owned.size(); i++) {
					GameServers.add(m, fields(owned.get(i), "$" + i, platform));
				}
				GameServers.write(out, m, "_User_Tag", "vwAccountScoreCol", "_Col_Size", owned.size());
			} else if (mail.isEmpty()) {
				GameServers.reply(out, "_Command", "Break");
			} else {
				GameServers.reply(out, "_Command", gmail.isEmpty() ? "PleaseCreateNewAccount_InputGmail" : "PleaseCreateNewAccount");
			}
		} else if (command.startsWith("CreateNewAccount")) {
			Account n = new Account();
			n.accountId = accounts.size() + 1;
			n.gid = 1000000 + n.accountId;
			n.gameId = gameId(p.getValue("GameName"));
			n.mail = command.endsWith("_InputGmail") ? p.getValue("InputGmail") : p.getValue("Gmail");
			n.platform = platform;
			n.password = 100000 + random.nextInt(900000);
			accounts.add(n);
			GameServers.reply(out, "_Command", "ResponseAccountID", "_AccontID", n.accountId, "_GID", n.gid,
					"_GameID", n.gameId);
		} else if (command.equals("HeartBeat")) {
			heartBeats++;
		} else if (command.equals("AskAddMyCs") && a != null) {
			a.cs += toInt(p.getValue("AddCs"));
			GameServers.reply(out, "_Command", "ResponseAddMyCsDone", "AddCs", p.getValue("AddCs"));
		} else if (command.equals("AskUpdateMyName") && a != null) {
			a.userName = p.getValue("UserName");
			GameServers.reply(out, "_Command", "ResponseUpdateMyNameDone");
		} else if (command.equals("AskMyScoreCs_B") && a != null) {
			if (a.cs < 10 && !new Date().before(Util.addTime(Util.truncateToDay(a.feeDate), TimeUnit.Day, 1))) {
				a.cs = 700;
			}
			GameServers.write(out, new SerialMessage(), "_User_Tag", "ResponseMyScoreCs", "_AccountID", a.accountId,
					"WinCount", a.winCount, "LoseCount", a.loseCount, "TieCount", a.tieCount,
					"DefenceWinCount", a.defenceWin, "DefenceLoseCount", a.defenceLose, "DefenceTieCount", a.defenceTie,
					"ChallengeWinCount", a.challengeWin, "ChallengeLoseCount", a.challengeLose,
					"ChallengeTieCount", a.challengeTie, "OfficialLevel", a.officialLevel, "PrivateID", a.privateId,
					"Tag1", a.cs);
		} else if (command.equals("SendExtraTreasures") || command.equals("AskExtraTreasures_B")) {
			Account g = null;
			for (Account o : accounts) {
				if (o.gid == toLong(p.getValue("_GID"))) {
					g = o;
				}
			}
			if (g == null) {
				return;
			}
			String[] names = { "IsBPH", "IsBEV2", "IsBBP", "IsBBH", "IsBBR" };
			if (command.equals("SendExtraTreasures")) {
				for (int i = 0; i < names.length; i++) {
					g.treasures[i] |= Boolean.parseBoolean(p.getValue(names[i]));
				}
				GameServers.reply(out, "_Command", "GetExtraTreasures");
			} else {
				GameServers.reply(out, "_Command", "ResponseExtraTreasures", names[0], g.treasures[0], names[1], g.treasures[1]);
			}
		}
	}

	/** An online game's entry fee: game id, account id, coins (negative). */
	private synchronized void addCs(DataInputStream in) throws IOException {
		in.readInt();
		Account a = find(in.readLong());
		int cs = in.readInt();
		if (a != null) {
			a.cs += cs;
			a.feeDate = new Date();
		}
	}

	/** The score upload after an online game: read in the order GameScene.uploadScore writes it. */
	private synchronized void readScore(DataInputStream in) throws IOException {
		in.readInt();
		Account a = find(in.readLong());
		int[] v = new int[11];
		for (int i = 0; i < v.length; i++) {
			v[i] = in.readInt();
		}
		if (a != null) {
			a.winCount = v[0]; a.loseCount = v[1]; a.tieCount = v[2];
			a.defenceWin = v[3]; a.defenceLose = v[4]; a.defenceTie = v[5];
			a.challengeWin = v[6]; a.challengeLose = v[7]; a.challengeTie = v[8];
			a.officialLevel = v[9]; a.privateId = v[10];
		}
	}

	private synchronized void project(AccountAction action, DataInputStream in, DataOutputStream out) throws IOException {
		if (action == AccountAction.SendPurchaseLog) {
			// the zero, channel, purchase time and amount, then product, order and receipt
			in.readFully(new byte[4 + 2 + 8 + 8]);
			in.readUTF();
			in.readUTF();
			in.readUTF();
		} else if (action == AccountAction.AskCrossAccount) {
			int platform = in.readByte();
			List<Account> owned = owned(in.readUTF(), platform);
			Account a = owned.isEmpty() ? null : owned.get(0);
			ResponseCrossAccountPacket r = new ResponseCrossAccountPacket();
			r.notFound = a == null;
			if (a != null) {
				r.gid = a.gid;
				r.password = a.password;
				r.linkedGid = a.linked != null ? a.linked.gid : 0;
				r.linkedPassword = a.linked != null ? a.linked.password : 0;
			}
			synchronized (out) {
				r.write(out);
			}
		} else if (action == AccountAction.AskConnectCrossAccount) {
			int platform = in.readByte();
			long gid = in.readLong();
			int password = in.readInt();
			int kind = in.readByte();
			List<Account> owned = owned(in.readUTF(), kind);
			ResponseConnectCrossAccountPacket r = new ResponseConnectCrossAccountPacket();
			Account target = null;
			for (Account o : accounts) {
				if (o.platform == platform && o.gid == gid && o.password == password) {
					target = o;
				}
			}
			if (owned.isEmpty()) {
				r.message = "查無此Android帳號";
			} else if (target == null) {
				r.message = "帳號或密碼錯誤";
			} else {
				owned.get(0).linked = target;
				r.success = true;
				r.message = "已連結";
			}
			synchronized (out) {
				r.write(out);
			}
		}
	}

	/** The accounts of a mail address on one platform, and the accounts linked to them. */
	private List<Account> owned(String mail, int platform) {
		List<Account> owned = new ArrayList<>();
		for (Account a : accounts) {
			if (a.platform == platform && a.mail.equalsIgnoreCase(mail)) {
				owned.add(a);
			}
		}
		for (int i = 0, n = owned.size(); i < n; i++) {
			if (owned.get(i).linked != null) {
				owned.add(owned.get(i).linked);
			}
		}
		return owned;
	}

	/** The fields of vwAccountScoreData, with an index suffix for a collection. */
	private Object[] fields(Account a, String suffix, int platform) {
		return new Object[] { "Cs" + suffix, a.cs, "jWinCount" + suffix, a.winCount, "jTieCount" + suffix, a.tieCount,
				"jLoseCount" + suffix, a.loseCount, "_AccountID" + suffix, a.accountId, "UserName" + suffix, a.userName,
				"_GameID" + suffix, a.gameId, "IsCrossAccount" + suffix, a.platform != platform,
				"_GID" + suffix, a.gid };
	}

	private int gameId(String gameName) {
		if (!gameNames.contains(gameName)) {
			gameNames.add(gameName);
		}
		return gameNames.indexOf(gameName) + 1;
	}

	private Account find(long accountId) {
		for (Account a : accounts) {
			if (a.accountId == accountId) {
				return a;
			}
		}
		return null;
	}

	static long toLong(String text) {
		try {
			return Long.parseLong(text.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	static int toInt(String text) {
		return (int) toLong(text);
	}
}
