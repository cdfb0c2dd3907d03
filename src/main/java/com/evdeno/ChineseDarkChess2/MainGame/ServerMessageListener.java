/*
 * Reads each message from the connection and applies the server's reply to local preferences. The
 * first int picks the format. Pair-list messages are dispatched on their _Command value, Serial
 * messages on their tag, and custom-named messages on a UTF name followed by raw fields. Each
 * handled reply saves changed preferences one field at a time and then calls uploadPending on the
 * controller. Break is the exception: it closes the connection instead. Commands, tags and names
 * that do not match are ignored, and so is any other message type.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.AUtility.ui.EffectBinder;
import com.evdeno.ChineseDarkChess2.Center.SaveKC_Data;
import com.evdeno.ChineseDarkChess2.protocol.Util;
import com.evdeno.ChineseDarkChess2.protocol.account.AccountFlags;
import com.evdeno.ChineseDarkChess2.protocol.account.ScoreRecord;
import com.evdeno.socket.ConnectionListener;
import com.evdeno.socket.message.MessageType;
import com.evdeno.socket.message.PairListMessage;
import com.evdeno.socket.message.SerialMessage;

import java.io.DataInputStream;
import java.io.IOException;

final class ServerMessageListener implements ConnectionListener {
   private BoardController controller;

   ServerMessageListener(BoardController controller) {
      this.controller = controller;
   }

   @Override
   public final void onDisconnected() {
   }

   @Override
   public final void onDataReceived(DataInputStream stream) throws IOException {
      // Every message must start with its type ordinal, because that int decides how the rest of
      // the stream is read.
      MessageType type = MessageType.fromOrdinal(stream.readInt());
      if (type == MessageType.JPairStringCol) {
         PairListMessage pairMessage = new PairListMessage();
         pairMessage.read(stream);
         String command = pairMessage.pairs.getValue("_Command");
         if (command.equals("ResponseAddMyCsDone")) {
            // Subtracts the amount the server confirmed from NeedUploadCs, with 0 passed to
            // Util.toInt as the default. For example, 30 pending and AddCs 20 leaves 10.
            int addedCs = Util.toInt(pairMessage.pairs.getValue("AddCs"), 0);
            this.controller.game.coinPrefs.NeedUploadCs -= addedCs;
            // Each changed field is written to preferences at once, before uploadPending runs.
            this.controller.game.coinPrefs.saveOneFieldToPreferences("NeedUploadCs");
            this.controller.uploadPending();
         } else if (command.equals("ResponseUpdateMyNameDone")) {
            this.controller.game.userPrefs.IsNeedUploadUserName = false;
            this.controller.game.userPrefs.saveOneFieldToPreferences("IsNeedUploadUserName");
            this.controller.uploadPending();
         } else if (command.equals("ResponseExtraTreasures")) {
            // These flags only turn on here: a false or missing IsBPH or IsBEV2 leaves the stored
            // value as it was.
            boolean hasBPH = Util.toBoolean(pairMessage.pairs.getValue("IsBPH"), false);
            boolean hasBEV2 = Util.toBoolean(pairMessage.pairs.getValue("IsBEV2"), false);
            if (hasBPH) {
               this.controller.game.coinPrefs.IsBPH = true;
               this.controller.game.coinPrefs.saveOneFieldToPreferences("IsBPH");
            }

            if (hasBEV2) {
               this.controller.game.coinPrefs.IsBEV2 = true;
               this.controller.game.coinPrefs.saveOneFieldToPreferences("IsBEV2");
            }

            // The shared treasuresUpdated flag is raised only after both fields have been handled.
            EffectBinder.treasuresUpdated = true;
            this.controller.uploadPending();
         } else if (command.equals("GetExtraTreasures")) {
            // GetExtraTreasures only clears the pending treasure upload flag.
            this.controller.game.coinPrefs.IsNeedUploadTrs = false;
            this.controller.game.coinPrefs.saveOneFieldToPreferences("IsNeedUploadTrs");
            this.controller.uploadPending();
         } else if (command.equals("Break")) {
            // Break closes the connection and does not call uploadPending.
            this.controller.connection.close();
         }
      } else {
         SerialMessage serialMessage;
         if (type == MessageType.Serial) {
            serialMessage = new SerialMessage();
            serialMessage.read(stream);
            // The Serial form of ResponseMyScoreCs fills SaveKC_Data directly and is then applied
            // the same way as the custom-named form below.
            if (serialMessage.getTag().equals("ResponseMyScoreCs")) {
               SaveKC_Data data = new SaveKC_Data();
               serialMessage.populate(data);
               this.controller.game.applyServerData(data);
               EffectBinder.scoreDataUpdated = true;
               this.controller.uploadPending();
            }
         } else if (type == MessageType.CustomMessageName) {
            // The fields after the name are read in a fixed order, which must match what the
            // sender writes.
            String messageName = stream.readUTF();
            if (messageName.equals("ResponseMyScoreCs")) {
               ScoreRecord record = new ScoreRecord();
               // One leading int is read and dropped before the account id.
               stream.readInt();
               record.accountId = stream.readLong();
               record.winCount = stream.readInt();
               record.loseCount = stream.readInt();
               record.tieCount = stream.readInt();
               record.defenceWinCount = stream.readInt();
               record.defenceLoseCount = stream.readInt();
               record.defenceTieCount = stream.readInt();
               record.challengeWinCount = stream.readInt();
               record.challengeLoseCount = stream.readInt();
               record.challengeTieCount = stream.readInt();
               record.officialLevel = stream.readInt();
               record.privateId = stream.readInt();
               record.tag1 = stream.readInt();
               // The record is copied field by field into SaveKC_Data, so both reply formats reach
               // applyServerData as the same type.
               SaveKC_Data data = new SaveKC_Data();
               data._AccountID = record.accountId;
               data.WinCount = record.winCount;
               data.LoseCount = record.loseCount;
               data.TieCount = record.tieCount;
               data.DefenceWinCount = record.defenceWinCount;
               data.DefenceLoseCount = record.defenceLoseCount;
               data.DefenceTieCount = record.defenceTieCount;
               data.ChallengeWinCount = record.challengeWinCount;
               data.ChallengeLoseCount = record.challengeLoseCount;
               data.ChallengeTieCount = record.challengeTieCount;
               data.OfficialLevel = record.officialLevel;
               data.PrivateID = record.privateId;
               data.Tag1 = record.tag1;
               this.controller.game.applyServerData(data);
               EffectBinder.scoreDataUpdated = true;
               this.controller.uploadPending();
            } else if (messageName.equals("ResponseTreasureKC")) {
               // Reads five booleans in stream order. Each true flag turns on one treasure field,
               // and a false flag leaves that field unchanged.
               AccountFlags flags = new AccountFlags();
               flags.flagOne = stream.readBoolean();
               flags.flagTwo = stream.readBoolean();
               flags.flagThree = stream.readBoolean();
               flags.flagFour = stream.readBoolean();
               flags.flagFive = stream.readBoolean();
               if (flags.flagOne) {
                  this.controller.game.coinPrefs.IsBPH = true;
                  this.controller.game.coinPrefs.saveOneFieldToPreferences("IsBPH");
               }

               if (flags.flagTwo) {
                  this.controller.game.coinPrefs.IsBEV2 = true;
                  this.controller.game.coinPrefs.saveOneFieldToPreferences("IsBEV2");
               }

               if (flags.flagThree) {
                  this.controller.game.coinPrefs.IsBBP = true;
                  this.controller.game.coinPrefs.saveOneFieldToPreferences("IsBBP");
               }

               if (flags.flagFour) {
                  this.controller.game.coinPrefs.IsBBH = true;
                  this.controller.game.coinPrefs.saveOneFieldToPreferences("IsBBH");
               }

               if (flags.flagFive) {
                  this.controller.game.coinPrefs.IsBBR = true;
                  this.controller.game.coinPrefs.saveOneFieldToPreferences("IsBBR");
               }

               EffectBinder.treasuresUpdated = true;
               this.controller.uploadPending();
            }
         }
      }

   }
}
