/*
 * Account operations, which the packet writers send as a single byte holding the ordinal, so the
 * order of the constants fixes the wire codes.
 */
package com.evdeno.ChineseDarkChess2.protocol.account;

public enum AccountAction {
	
	Command, SendSaveGeneric, AskSendTreasureGeneric, AskAddMyCs, ResponseAddMyCs, AskCreateAccount, ResponseCreateAccount, SendPurchaseLog,
	AskRestoreMyAccount, ResponseRestoreMyAccount, AskMyScoreCs_G, ResponseMyScoreCs_G, AskUpdateUserName, AskRestoreTreasureG, ResponseRestoreTreasureG,
	AskCrossAccount, ResponseCrossAccount, AskConnectCrossAccount, ResponseConnectCrossAccount;

	/**
	 * Returns the constant with the given ordinal: 7 gives SendPurchaseLog, 18 gives
	 * ResponseConnectCrossAccount, and values outside 0 to 18 give null.
	 */
	public static AccountAction fromOrdinal(int ordinal) {
		AccountAction[] actions = AccountAction.values();
		for (int i = 0; i < actions.length; i++) {
			if (actions[i].ordinal() == ordinal) {
				return actions[i];
			}
		}
		return null;
	};
}
