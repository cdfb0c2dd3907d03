package com.evdeno.ChineseDarkChess2.RankList;

import com.evdeno.AUtility.Logger;
import com.evdeno.ChineseDarkChess2.protocol.Util;
import com.evdeno.ChineseDarkChess2.data.ranking.KeyValueTable;
import com.evdeno.ChineseDarkChess2.data.ranking.RankTable;
import com.evdeno.socket.ConnectionListener;
import com.evdeno.socket.message.MessageType;
import com.evdeno.socket.message.PairListMessage;

import java.io.DataInputStream;
import java.io.IOException;

final class RankResponseHandler implements ConnectionListener{
	
	private RankListScene scene;
	
	RankResponseHandler(RankListScene scene) {
		this.scene = scene;
	}

	@Override
	public void onDisconnected() {
		
	}

	@Override
	public void onDataReceived(DataInputStream is) throws IOException {

	   	MessageType messageType = MessageType.fromOrdinal(is.readInt());
		if(messageType == MessageType.JPairStringCol){
			//Standard Procedure -------------------------------------------------------
			PairListMessage pairListMessage = new PairListMessage();
			pairListMessage.read(is);

            String command = pairListMessage.pairs.get("_Command");
            if (command.equals("YouAreNewestDB")) {
            	scene.statusLabel.showMessage("已是最新記錄");
            }
            else if (command.equals("YouAreNewestOfficialRank")) {
				
			}
			else if (command.equals("ResponseUpdateDB_ZipSql")) {
				scene.visible = false;
				scene.statusLabel.showMessage("更新中...");
				RankTable table = new RankTable(scene.activity, "");
				
				//-- 包含 history
				String HistoryZipSql = pairListMessage.pairs.get("HistoryZipSql");
                if (!Util.isEmpty(HistoryZipSql)) {
                    byte[] zipSql = Util.decodeBytes(HistoryZipSql);
                    table.importZipSql(zipSql);
                }
				//-- 包含 week
				String WeekZipSql = pairListMessage.pairs.get("WeekZipSql");
                if (!Util.isEmpty(WeekZipSql)) {
                    byte[] zipSql = Util.decodeBytes(WeekZipSql);
                    table.importZipSql(zipSql);
                }
				//-- 包含 day
				String DayZipSql = pairListMessage.pairs.get("DayZipSql");
                if (!Util.isEmpty(DayZipSql)) {
                    byte[] zipSql = Util.decodeBytes(DayZipSql);
                    table.importZipSql(zipSql);
                }
				//-- 包含 defence
				String DefenceZipSql = pairListMessage.pairs.get("DefenceZipSql");
                if (!Util.isEmpty(DefenceZipSql)) {
                    byte[] zipSql = Util.decodeBytes(DefenceZipSql);
                    table.importZipSql(zipSql);
                }
				//-- 包含 challenge
				String ChallengeZipSql = pairListMessage.pairs.get("ChallengeZipSql");
                if (!Util.isEmpty(ChallengeZipSql)) {
                    byte[] zipSql = Util.decodeBytes(ChallengeZipSql);
                    table.importZipSql(zipSql);
                }
				//-- 包含 keyvalue
				String KeyValueZipSql = pairListMessage.pairs.get("KeyValueZipSql");
                if (!Util.isEmpty(KeyValueZipSql)) {
                    byte[] zipSql = Util.decodeBytes(KeyValueZipSql);
                    table.importZipSql(zipSql);
                }
				//-- 包含 OfficialZipSql
				String OfficialZipSql = pairListMessage.pairs.get("OfficialZipSql");
                if (!Util.isEmpty(OfficialZipSql)) {
                    byte[] zipSql = Util.decodeBytes(OfficialZipSql);
                    table.importZipSql(zipSql);
                }
				//-- 包含 KeyValue_OfficialTime
				String KeyValue_OfficialModifyTime_ZipSql = pairListMessage.pairs.get("KeyValue_OfficialModifyTime_ZipSql");
                if (!Util.isEmpty(KeyValue_OfficialModifyTime_ZipSql)) {
                    byte[] zipSql = Util.decodeBytes(KeyValue_OfficialModifyTime_ZipSql);
                    table.importZipSql(zipSql);
                }
                
				//-- my official rank
                KeyValueTable keyValueTable = new KeyValueTable(scene.activity);
                String MyOfficialRank = pairListMessage.pairs.get("MyOfficialRank");
                String MyTotalRank = pairListMessage.pairs.get("MyTotalRank");
                keyValueTable.put("MyOfficialRank", MyOfficialRank);
                keyValueTable.put("MyTotalRank", MyTotalRank);
				
                Logger.logLevel = 0;
				Util.sleep(500);
				scene.statusLabel.showMessage("已連線更新最新記錄");
				scene.showOfficialRank();
				scene.visible = true;
			}
			else if (command.equals("UpdateLater")) {
				String afterMin = pairListMessage.pairs.get("afterMin");
				scene.statusLabel.showMessage(afterMin + "分鐘後才會再更新");
			}
            else if (command.equals("YouAreRenewScore")) {
            	scene.requestDbUpdate(true);
            }
            else if (command.equals("YouNotYetRenewScore")) {
            	scene.requestDbUpdate(false);
            }

		}
	}


}
