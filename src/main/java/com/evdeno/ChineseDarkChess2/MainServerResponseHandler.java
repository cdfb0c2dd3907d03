/*
 * Reads the main server's replies while signing in for one game mode and turns each into the next
 * step. Command pairs ask for a new account, store a returned account id then start, or just
 * start. Account and score collections are rebuilt into records: a single record goes straight to
 * a prompt, while several open a chooser dialog on the UI thread. A private-id score record is
 * applied at once.
 */
package com.evdeno.ChineseDarkChess2;

import com.evdeno.ChineseDarkChess2.Center.CenterBaseMessageA;
import com.evdeno.ChineseDarkChess2.Center.AccountData;
import com.evdeno.ChineseDarkChess2.Center.CenterBaseMessageB;
import com.evdeno.ChineseDarkChess2.Center.vwAccountScoreData;
import com.evdeno.ChineseDarkChess2.MainGame.GameMode;
import com.evdeno.ChineseDarkChess2.protocol.Util;
import com.evdeno.socket.ConnectionListener;
import com.evdeno.socket.message.MessageType;
import com.evdeno.socket.message.PairListMessage;
import com.evdeno.socket.message.SerialCollectionMessage;
import com.evdeno.socket.message.SerialMessage;

import java.io.DataInputStream;
import java.io.IOException;

final class MainServerResponseHandler implements ConnectionListener {
	final ActivityChineseDarkChess2 activity;
	private final GameMode mode;

	MainServerResponseHandler(ActivityChineseDarkChess2 activity, GameMode mode) {
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	public final void onDisconnected() {
	}

	@Override
	public final void onDataReceived(DataInputStream dis) throws IOException {

		// The int read first picks one of three shapes: command pairs, a tagged collection or a
		// single tagged record.
		MessageType type = MessageType.fromOrdinal(dis.readInt());

		if (type == MessageType.JPairStringCol) {
			PairListMessage result = new PairListMessage();
			result.read(dis);

			// The _Command value selects the action, and a command other than the four below does
			// nothing.
			String key = result.pairs.getValue("_Command");
			if (key.equals("PleaseCreateNewAccount")) {
				activity.createNewAccount(activity.connection);
			} else if (key.equals("PleaseCreateNewAccount_InputGmail")) {
				activity.createNewAccountWithGmail(activity.connection);
			} else if (key.equals("ResponseAccountID")) {
				// All ids are set and saved before checkUsernameThenStart runs, so the start sees
				// the new account. Each id falls back to 0 through the default passed to Util.
				activity.onlineAccountPrefs.IsOnlineChooseAccount = true;
				activity.onlineAccountPrefs._AccountID = Util.toLong(
						result.pairs.getValue("_AccontID"), 0);
				activity.onlineAccountPrefs._GID = Util.toLong(
						result.pairs.getValue("_GID"), 0);
				activity.onlineAccountPrefs._GameID = Util.toInt(
						result.pairs.getValue("_GameID"), 0);
				activity.onlineAccountPrefs.saveToPreferences();

				activity.checkUsernameThenStart(mode);
			} else if (key.equals("Break")) {
				activity.checkUsernameThenStart(mode);
			}
		} else if (type == MessageType.SerialCol) {
			SerialCollectionMessage result = new SerialCollectionMessage();
			result.read(dis);

			if (result.getTag().equals("AccountCol")) {
				int recordCount = result.getSize();
				CenterBaseMessageA records = new CenterBaseMessageA();
				// populate fills records that already exist, so one empty AccountData is added per
				// entry first. For example, a size of 2 gives two blank records for the next call
				// to fill.
				for (int i = 0; i < recordCount; i++) {
					records.add(new AccountData());
				}
				result.populate(records);
				// One account skips the list and is prompted with true. Zero or several accounts
				// go to the chooser, which is posted to the UI thread because it builds a dialog.
				if (records.size() == 1) {
					activity.chooseAccountWithPrompt(
							(AccountData) records.get(0), mode, true);
				} else {
					activity.runOnUiThread(new AccountChooserRunnable(this,
							records, this.mode));
				}
			} else if (result.getTag().equals("vwAccountScoreCol")) {
				// Score collections follow the same steps, using vwAccountScoreData records and
				// ScoreChooserRunnable.
				int recordCount = result.getSize();
				CenterBaseMessageB records = new CenterBaseMessageB();
				for (int i = 0; i < recordCount; i++) {
					records.add(new vwAccountScoreData());
				}
				result.populate(records);
				if (records.size() == 1) {
					activity.applyOnlineAccountWithPrompt(
							(vwAccountScoreData) records.get(0), mode, true);
				} else {
					activity.runOnUiThread(new ScoreChooserRunnable(this,
							records, this.mode));
				}
			}
		} else if (type == MessageType.Serial) {
			SerialMessage result = new SerialMessage();
			result.read(dis);
			// Only this tag is handled, and the record is applied without any prompt.
			if (result.getTag().equals("vwAccountScoreData_jPrivateID")) {
				vwAccountScoreData record = new vwAccountScoreData();
				result.populate(record);
				activity.applyOnlineAccount(record, mode);
			}
		}
	}
}
