/*
 * Timer callback holding one open-chess-blind message. Each time it fires, it logs and sends that
 * same message again through sendOpenChessBlind, but does nothing once the session is closing.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.AUtility.Logger;
import com.evdeno.ChineseDarkChess2.protocol.OpenChessBlindMessage;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;

/** 未停止時重送備份訊息 */
final class BackupSendCallback implements ITimerCallback
{
	private final OpenChessBlindMessage backupMessage;
	private MainGameLogic session;
	
	BackupSendCallback(MainGameLogic owner, OpenChessBlindMessage backupMessage)
	{
		this.session = owner;
		this.backupMessage = backupMessage;
	}
	
	@Override
	public final void onTimePassed(final TimerHandler handler)
	{
		if (!session.closing)
		{
			Logger.logMessage("messageOpenChessMessage_B IsBackupSend:true");
			session.sendOpenChessBlind(backupMessage);
		}
	}
}
