/*
 * Reads server replies about the ranking database and applies them to the ranking scene.
 * onDataReceived reads a message type, parses a PairListMessage for the pair-list type, and
 * branches on its _Command value. Status replies become toasts. A database update reply imports up
 * to eight SQL payloads into the local RankTable, stores the player's ranks, and switches to the
 * official ranking. Two score-renewal replies pass a flag to scene.requestDbUpdate. The handler
 * keeps only a reference to the scene, which it changes through visible, dialogs, showOfficialRank
 * and requestDbUpdate.
 */
package com.evdeno.ChineseDarkChess2.RankList;

import com.evdeno.AUtility.Logger;
import com.evdeno.ChineseDarkChess2.protocol.Util;
import com.evdeno.ChineseDarkChess2.ranking.KeyValueTable;
import com.evdeno.ChineseDarkChess2.ranking.RankTable;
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

	   	// The first int on the stream selects the message type. Only JPairStringCol is parsed; for
	   	// any other type, nothing past that int is read here.
	   	MessageType messageType = MessageType.fromOrdinal(is.readInt());
		if(messageType == MessageType.JPairStringCol){
			//Standard Procedure -------------------------------------------------------
			PairListMessage pairListMessage = new PairListMessage();
			pairListMessage.read(is);

            // Dispatch is on the _Command value, and a command not listed below is ignored, as
            // YouAreNewestOfficialRank is.
            String command = pairListMessage.pairs.getValue("_Command");
            if (command.equals("YouAreNewestDB")) {
            	scene.dialogs.showLongToast("已是最新記錄");
            }
            else if (command.equals("YouAreNewestOfficialRank")) {
				
			}
			else if (command.equals("ResponseUpdateDB_ZipSql")) {
				// Touches are blocked for the whole import. An exception from any step below
				// leaves the method before visible is set back to true at the end of this branch.
				scene.visible = false;
				scene.dialogs.showLongToast("更新中...");
				// One RankTable imports every payload in a fixed order: history, week, day,
				// defence, challenge, key-value, official, then official modify time.
				RankTable table = new RankTable(scene.activity, "");
				
				//-- 包含 history
				String HistoryZipSql = pairListMessage.pairs.getValue("HistoryZipSql");
                // Each payload is optional. An empty value skips its import, and a present one is
                // turned into bytes by Util.decodeGzipBytes before importZipSql.
                if (!Util.isEmpty(HistoryZipSql)) {
                    byte[] zipSql = Util.decodeGzipBytes(HistoryZipSql);
                    table.importZipSql(zipSql);
                }
				//-- 包含 week
				String WeekZipSql = pairListMessage.pairs.getValue("WeekZipSql");
                if (!Util.isEmpty(WeekZipSql)) {
                    byte[] zipSql = Util.decodeGzipBytes(WeekZipSql);
                    table.importZipSql(zipSql);
                }
				//-- 包含 day
				String DayZipSql = pairListMessage.pairs.getValue("DayZipSql");
                if (!Util.isEmpty(DayZipSql)) {
                    byte[] zipSql = Util.decodeGzipBytes(DayZipSql);
                    table.importZipSql(zipSql);
                }
				//-- 包含 defence
				String DefenceZipSql = pairListMessage.pairs.getValue("DefenceZipSql");
                if (!Util.isEmpty(DefenceZipSql)) {
                    byte[] zipSql = Util.decodeGzipBytes(DefenceZipSql);
                    table.importZipSql(zipSql);
                }
				//-- 包含 challenge
				String ChallengeZipSql = pairListMessage.pairs.getValue("ChallengeZipSql");
                if (!Util.isEmpty(ChallengeZipSql)) {
                    byte[] zipSql = Util.decodeGzipBytes(ChallengeZipSql);
                    table.importZipSql(zipSql);
                }
				//-- 包含 keyvalue
				String KeyValueZipSql = pairListMessage.pairs.getValue("KeyValueZipSql");
                if (!Util.isEmpty(KeyValueZipSql)) {
                    byte[] zipSql = Util.decodeGzipBytes(KeyValueZipSql);
                    table.importZipSql(zipSql);
                }
				//-- 包含 OfficialZipSql
				String OfficialZipSql = pairListMessage.pairs.getValue("OfficialZipSql");
                if (!Util.isEmpty(OfficialZipSql)) {
                    byte[] zipSql = Util.decodeGzipBytes(OfficialZipSql);
                    table.importZipSql(zipSql);
                }
				//-- 包含 KeyValue_OfficialTime
				String KeyValue_OfficialModifyTime_ZipSql = pairListMessage.pairs.getValue("KeyValue_OfficialModifyTime_ZipSql");
                if (!Util.isEmpty(KeyValue_OfficialModifyTime_ZipSql)) {
                    byte[] zipSql = Util.decodeGzipBytes(KeyValue_OfficialModifyTime_ZipSql);
                    table.importZipSql(zipSql);
                }
                
				//-- my official rank
                KeyValueTable keyValueTable = new KeyValueTable(scene.activity);
                String MyOfficialRank = pairListMessage.pairs.getValue("MyOfficialRank");
                String MyTotalRank = pairListMessage.pairs.getValue("MyTotalRank");
                // The player's official and total ranks are stored as received, under keys
                // matching their message names.
                keyValueTable.updateValue("MyOfficialRank", MyOfficialRank);
                keyValueTable.updateValue("MyTotalRank", MyTotalRank);
				
                // Logger.logLevel is a global setting and stays at 0 after this reply.
                Logger.logLevel = 0;
				// The pause from Util.sleep(500) comes before the confirmation toast and the
				// switch to the official ranking view.
				Util.sleep(500);
				scene.dialogs.showLongToast("已連線更新最新記錄");
				scene.showOfficialRank();
				scene.visible = true;
			}
			else if (command.equals("UpdateLater")) {
				// afterMin is placed in the toast text exactly as received.
				String afterMin = pairListMessage.pairs.getValue("afterMin");
				scene.dialogs.showLongToast(afterMin + "分鐘後才會再更新");
			}
            else if (command.equals("YouAreRenewScore")) {
            	// YouAreRenewScore passes true and YouNotYetRenewScore passes false to the same
            	// scene.requestDbUpdate call.
            	scene.requestDbUpdate(true);
            }
            else if (command.equals("YouNotYetRenewScore")) {
            	scene.requestDbUpdate(false);
            }

		}
	}


}
