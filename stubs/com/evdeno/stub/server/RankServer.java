/*
 * Stand-in for the game's lobby/rank server, which is outside this project.
 */
package com.evdeno.stub.server;

import com.evdeno.ChineseDarkChess2.protocol.Util;
import com.evdeno.socket.message.MessageType;
import com.evdeno.socket.message.PairListMessage;
import com.evdeno.util.StringEntryList;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps each player's best scores (the last MyBestScore of each PrivateID) and sends the rank
 * tables built from them as SQL scripts.
 */
public final class RankServer implements GameServers.Service {

	/** A client whose own data is older than this is told to wait when its score is unchanged. */
	static final int UPDATE_MINUTES = 10;
	private static final String SPLIT = "--<@#%&split&%#@>";
	private static final String[][] TABLES = { { "HistoryZipSql", "tblHistoryWinCount", "HistoryWinCount" },
			{ "WeekZipSql", "tblWeekWinCount", "WeekWinCount" }, { "DayZipSql", "tblDayWinCount", "DayWinCount" },
			{ "DefenceZipSql", "tblWeekDefenceWinCount", "WeekDefenceWinCount" },
			{ "ChallengeZipSql", "tblWeekChallengeWinCount", "WeekChallengeWinCount" } };
	private static final String[] SCORE_KEYS = { "UserName", "HistoryWinCount", "WeekWinCount", "DayWinCount",
			"WeekDefenceWinCount", "WeekChallengeWinCount", "OfficialMotto", "OfficialTitle", "OfficialLevel",
			"DefenceWinCount", "ChallengeWinCount" };

	/** The last upload of each PrivateID. */
	public final Map<Integer, StringEntryList> players = new LinkedHashMap<>();
	private long modifyTime = System.currentTimeMillis();

	@Override
	public void serve(Socket socket, DataInputStream in, DataOutputStream out) throws IOException {
		int me = 0;
		while (in.readInt() == MessageType.JPairStringCol.ordinal()) {
			PairListMessage m = new PairListMessage();
			m.read(in);
			StringEntryList p = m.pairs;
			String command = p.getValue("_Command");
			if (command.equals("MyBestScore")) {
				me = StatusServer.toInt(p.getValue("PrivateID"));
				boolean renewed = store(me, p);
				if (!Boolean.parseBoolean(p.getValue("IsPleaseNoResponse"))) {
					GameServers.reply(out, "_Command", time(p) >= modifyTime ? "YouAreNewestDB"
							: renewed ? "YouAreRenewScore" : "YouNotYetRenewScore");
				}
			} else if (command.equals("AskUpdateDB_ZipSql")) {
				long age = System.currentTimeMillis() - time(p);
				if (!Boolean.parseBoolean(p.getValue("IsUpdateRightNow")) && age < UPDATE_MINUTES * 60000L) {
					GameServers.reply(out, "_Command", "UpdateLater", "afterMin", UPDATE_MINUTES - age / 60000);
				} else {
					GameServers.write(out, tables(me));
				}
			}
		}
	}

	/** Keeps the upload; true when one of its scores differs from the one held. */
	private synchronized boolean store(int privateId, StringEntryList p) {
		if (privateId == 0) {
			return false;
		}
		StringEntryList old = players.put(privateId, p);
		for (String key : SCORE_KEYS) {
			if (old == null || !old.getValue(key).equals(p.getValue(key))) {
				modifyTime = System.currentTimeMillis();
				return true;
			}
		}
		return false;
	}

	private synchronized PairListMessage tables(int me) {
		PairListMessage m = new PairListMessage();
		String time = format(modifyTime);
		List<StringEntryList> rows = new ArrayList<>(players.values());
		int myTotalRank = 0;
		for (String[] t : TABLES) {
			rows.sort(Comparator.comparingLong(r -> -StatusServer.toLong(r.getValue(t[2]))));
			StringBuilder sql = new StringBuilder("delete from " + t[1]);
			int rank = 0;
			for (StringEntryList r : rows) {
				if (StatusServer.toLong(r.getValue(t[2])) > 0) {
					sql.append(SPLIT).append("insert into ").append(t[1])
							.append("(PrivateID,UserName,Motto,WinCount,ModifyTime) values(")
							.append(StatusServer.toInt(r.getValue("PrivateID"))).append(',')
							.append(quote(r.getValue("UserName"))).append(',').append(quote(r.getValue("OfficialMotto")))
							.append(',').append(StatusServer.toLong(r.getValue(t[2]))).append(',').append(quote(time)).append(')');
					rank++;
					if (t[1].equals("tblHistoryWinCount") && StatusServer.toInt(r.getValue("PrivateID")) == me) {
						myTotalRank = rank;
					}
				}
			}
			GameServers.add(m, t[0], Util.compressAndEncode(sql.toString()));
		}
		rows.sort(Comparator.comparingLong((StringEntryList r) -> -StatusServer.toLong(r.getValue("OfficialLevel")))
				.thenComparingLong(r -> -defenceAndChallenge(r)));
		StringBuilder sql = new StringBuilder("delete from tblOfficialRank");
		int myOfficialRank = 0;
		for (StringEntryList r : rows) {
			sql.append(SPLIT).append("insert into tblOfficialRank(PrivateID,UserName,OfficialLevel,OfficialTitle,")
					.append("OfficialMotto,DefenceAndChallenge,ModifyTime) values(")
					.append(StatusServer.toInt(r.getValue("PrivateID"))).append(',').append(quote(r.getValue("UserName")))
					.append(',').append(StatusServer.toInt(r.getValue("OfficialLevel"))).append(',')
					.append(quote(r.getValue("OfficialTitle"))).append(',').append(quote(r.getValue("OfficialMotto")))
					.append(',').append(defenceAndChallenge(r)).append(',').append(quote(time)).append(')');
			if (StatusServer.toInt(r.getValue("PrivateID")) == me) {
				myOfficialRank = rows.indexOf(r) + 1;
			}
		}
		GameServers.add(m, "_Command", "ResponseUpdateDB_ZipSql", "OfficialZipSql", Util.compressAndEncode(sql.toString()),
				"KeyValueZipSql", Util.compressAndEncode(keyValue("ModifyTime", time)),
				"KeyValue_OfficialModifyTime_ZipSql", Util.compressAndEncode(keyValue("OfficialModifyTime", time)),
				"MyOfficialRank", myOfficialRank, "MyTotalRank", myTotalRank);
		return m;
	}

	private static long defenceAndChallenge(StringEntryList r) {
		return StatusServer.toLong(r.getValue("DefenceWinCount")) + StatusServer.toLong(r.getValue("ChallengeWinCount"));
	}

	private static String keyValue(String key, String value) {
		return "update tblKeyValue set [Value]=" + quote(value) + " where [Key]=" + quote(key);
	}

	private static String quote(String text) {
		return "'" + text.replace("'", "''") + "'";
	}

	private static String format(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(time));
	}

	/** The client's ClientDB_Time, with or without milliseconds; 0 when it reads as neither. */
	private static long time(StringEntryList p) {
		String text = p.getValue("ClientDB_Time");
		for (String pattern : new String[] { "yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm:ss" }) {
			try {
				return new SimpleDateFormat(pattern).parse(text).getTime();
			} catch (ParseException e) {
				// try the next form
			}
		}
		return 0;
	}
}
