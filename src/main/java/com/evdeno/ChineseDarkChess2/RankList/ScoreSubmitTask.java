/*
 * Sends the player's identity, win counts and official profile to the ranking server in one
 * MyBestScore request. run() connects to the current host on the lobby port, and on failure shows
 * a toast and stops. On success it loads user, score and helmet preferences, prunes and counts
 * local result records, fills a PairListMessage and writes it to the connection's output stream.
 * The reply is not read here.
 */
package com.evdeno.ChineseDarkChess2.RankList;

import com.evdeno.ChineseDarkChess2.MainGame.ServerConfig;
import com.evdeno.ChineseDarkChess2.Store.PreferencesNewHelmetUnlock;
import com.evdeno.ChineseDarkChess2.Store.PreferencesNewScore;
import com.evdeno.ChineseDarkChess2.Store.PreferencesUser;
import com.evdeno.ChineseDarkChess2.protocol.Util;
import com.evdeno.ChineseDarkChess2.ranking.KeyValueTable;
import com.evdeno.ChineseDarkChess2.storage.ResultRecordTable;
import com.evdeno.socket.message.PairListMessage;
import com.evdeno.chess.IntCounter;
import com.evdeno.util.StringEntry;

final class ScoreSubmitTask implements Runnable {
	
	private RankListScene scene;

	ScoreSubmitTask(RankListScene scene) {
		this.scene = scene;
	}

	@Override
	public void run() {
			if(scene.clientNetwork.connect(
					ServerConfig.getCurrentHost(), 
					ServerConfig.lobbyPort,
					6000))
			{
				PreferencesNewScore score = PreferencesNewScore.getLoadInstance(scene.activity);
				PreferencesUser user = PreferencesUser.getLoadInstance(scene.activity);
				PreferencesNewHelmetUnlock helmet = PreferencesNewHelmetUnlock.getLoadInstance(scene.activity);
				
				ResultRecordTable recordTable = new ResultRecordTable(scene.activity);
				// Old records are deleted before counting, so the four counters are filled from
				// the records that remain.
				recordTable.deleteOldRecords();
				
				IntCounter weekWinCount = new IntCounter();
				IntCounter weekDefenceWinCount = new IntCounter();
				IntCounter weekChallengeWinCount = new IntCounter();
				IntCounter dayWinCount = new IntCounter();
				
				// reportWinCounts fills the four IntCounter objects in place, and new ones are
				// created for each run.
				recordTable.reportWinCounts(weekWinCount, weekDefenceWinCount, weekChallengeWinCount, dayWinCount);
				
				PairListMessage pairListMessage = new PairListMessage();
				// Pairs are added in order: command, identity, history/week/day counts,
				// sub-command, client timestamps, official profile, then defence and challenge
				// totals.
				pairListMessage.pairs.add(new StringEntry("_Command", "MyBestScore"));
				pairListMessage.pairs.add(new StringEntry("BuildSerial", Util.getSerialNumber()));
				pairListMessage.pairs.add(new StringEntry("Gmail", user.Gmail));
				
				pairListMessage.pairs.add(new StringEntry("AndroidID", Util.getAndroidId(scene.activity)));
				pairListMessage.pairs.add(new StringEntry("RandomID", Util.toText(user.RandomID, "")));
				pairListMessage.pairs.add(new StringEntry("PrivateID", Util.toText(user.PrivateID, "")));
				pairListMessage.pairs.add(new StringEntry("UserName", user.UserName));
				pairListMessage.pairs.add(new StringEntry("VersionName", Util.getAppVersion(scene.activity)));

				// History counts come from saved preferences, while the week, day, week-defence
				// and week-challenge counts come from the record table counted above.
				pairListMessage.pairs.add(new StringEntry("HistoryWinCount", Util.toText(score.OnlinePK_WinCount, "")));
				pairListMessage.pairs.add(new StringEntry("HistoryLoseCount", Util.toText(score.OnlinePK_LoseCount, "")));
				pairListMessage.pairs.add(new StringEntry("WeekWinCount", Util.toText(weekWinCount, "")));
				pairListMessage.pairs.add(new StringEntry("DayWinCount", Util.toText(dayWinCount, "")));
				pairListMessage.pairs.add(new StringEntry("WeekDefenceWinCount", Util.toText(weekDefenceWinCount, "")));
				pairListMessage.pairs.add(new StringEntry("WeekChallengeWinCount", Util.toText(weekChallengeWinCount, "")));
				
				pairListMessage.pairs.add(new StringEntry("_SubCommand", "OfficialData"));
				
				//-- 告知其 client 端所記錄的 時間
	        	String ClientDB_Time = Util.formatDateTimeMillis(scene.getClientDbTime( ));
				pairListMessage.pairs.add(new StringEntry("ClientDB_Time", ClientDB_Time));
	    		//-- KeyValue_OfficialModifyTime
	    		KeyValueTable keyValueTable = new KeyValueTable(scene.activity);
	    		
	    		String ClientDB_OfficialModifyTime = keyValueTable.queryAll().getValueByKey("OfficialModifyTime");
	    		// The stored OfficialModifyTime text is parsed and formatted again so that it
	    		// matches the format of ClientDB_Time.
	    		ClientDB_OfficialModifyTime = Util.formatDateTimeMillis(Util.parseDateTime(ClientDB_OfficialModifyTime));
				pairListMessage.pairs.add(new StringEntry("ClientDB_OfficialModifyTime", ClientDB_OfficialModifyTime));
	    		pairListMessage.pairs.add(new StringEntry("OfficialMotto", Util.toText(user.OfficialMotto, "")));
	    		pairListMessage.pairs.add(new StringEntry("OfficialTitle", Util.toText(user.OfficialTitle, "")));
	    		pairListMessage.pairs.add(new StringEntry("OfficialLevel", Util.toText(helmet.OfficialLevel, "")));
	    		

				pairListMessage.pairs.add(new StringEntry("DefenceWinCount", Util.toText(score.Defence_WinCount, "")));
				pairListMessage.pairs.add(new StringEntry("ChallengeWinCount", Util.toText(score.Challenge_WinCount, "")));
				
				// A write failure prints the stack trace and shows the same toast as a failed
				// connection. The connection is not closed here.
				try {
					pairListMessage.write(scene.clientNetwork.getDataOutputStream());
				} catch (Exception e1) {
					e1.printStackTrace();
					scene.dialogs.showLongToast("無法連線排名主機,請稍後再試!");
				}
			}
			else{
				// run ends without building or sending anything.
				scene.dialogs.showLongToast("無法連線排名主機,請稍後再試!");
				return;
			}
	}

}
