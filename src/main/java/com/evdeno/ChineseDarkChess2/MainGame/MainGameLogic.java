/*
 * Runs one side of an online dark chess match. The constructor builds the match-server client
 * description; connectMatchServer and the pairing calls then find an opponent, and
 * handleP2PServerResult takes the peer socket. startHandPosePk opens the rock-paper-scissors phase
 * and then closes the match-server client. Outgoing moves, talk and commands are queued on
 * AsyncExecutor as tasks that receive this object. Incoming streams are decoded one message at a
 * time in onDataReceived under a single lock and applied to the shared GameScene: board, clock,
 * chat toolbar and dialogs.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.AUtility.GameResult;
import com.evdeno.AUtility.Logger;
import com.evdeno.AUtility.ScreenConfig;
import com.evdeno.ChineseDarkChess2.storage.FriendListTable;
import com.evdeno.ChineseDarkChess2.protocol.ActionType;
import com.evdeno.ChineseDarkChess2.protocol.AdjustedTimeMessage;
import com.evdeno.ChineseDarkChess2.protocol.ChessContextMessage;
import com.evdeno.ChineseDarkChess2.protocol.CommandMessage;
import com.evdeno.ChineseDarkChess2.protocol.EatChessBlindMessage;
import com.evdeno.ChineseDarkChess2.protocol.EatChessMessage;
import com.evdeno.ChineseDarkChess2.protocol.FaceMessage;
import com.evdeno.ChineseDarkChess2.protocol.HandPoseMessage;
import com.evdeno.ChineseDarkChess2.protocol.InitialFactionMessage;
import com.evdeno.ChineseDarkChess2.protocol.Message;
import com.evdeno.ChineseDarkChess2.protocol.MessageType;
import com.evdeno.ChineseDarkChess2.protocol.MoveChessBlindMessage;
import com.evdeno.ChineseDarkChess2.protocol.MoveChessMessage;
import com.evdeno.ChineseDarkChess2.protocol.MyInfoMessage;
import com.evdeno.ChineseDarkChess2.protocol.OpenChessBlindMessage;
import com.evdeno.ChineseDarkChess2.protocol.OpenChessMessage;
import com.evdeno.ChineseDarkChess2.protocol.PairComboMessage;
import com.evdeno.ChineseDarkChess2.protocol.TalkMessage;
import com.evdeno.ChineseDarkChess2.protocol.Util;
import com.evdeno.logging.AsyncExecutor;
import com.evdeno.logging.ForwardingLogSink;
import com.evdeno.socket.ConnectionListener;
import com.evdeno.socket.SocketConnection;
import com.evdeno.net.ClientInfo;
import com.evdeno.net.ConnectMode;
import com.evdeno.net.NetClient;
import com.evdeno.net.packet.CommandType;
import com.evdeno.ui.dialog.ConnectionDialog;

import java.io.DataInputStream;
import java.io.EOFException;
import java.net.Socket;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * 對戰連線邏輯:傳送訊息給對方並處理收到的訊息
 */
public final class MainGameLogic implements ConnectionListener
{
	/**
	 * Held for the whole of onDataReceived, so one message is decoded and applied before the next
	 * stream is read, even when several connections or dispatch deliver data at once.
	 */
	private Object lock = new Object();
	/**
	 * Counts startHandPosePk calls over this object's life; from the second call on, a rematch
	 * included, the logger level is set to 0.
	 */
	private int startHandPoseCount = 0;
	/**
	 * Result of the last connectMatchServer attempt; true if either the current host or the
	 * secondary host accepted the connection.
	 */
	boolean connected;
	/**
	 * Set by shutdown before its worker thread starts; while true, onDataReceived returns without
	 * reading, so no late message changes the scene during teardown.
	 */
	boolean closing = false;
	/**
	 * A non-null socket (which must be a java.net.Socket) becomes the host link: the client
	 * switches to P2P mode, a repeating 60-second heartbeat is scheduled and the hand pose phase
	 * starts. A null socket dismisses the connection dialog. If retryPairing is set, pairing is
	 * asked again while getPairAskCount() is at most 4. For example, a count of 4 gives one more
	 * askPair, and a count of 5 reports the pairing as failed.
	 */
	void handleP2PServerResult(Object socket, boolean retryPairing)
	{		
		if(socket!=null)
		{			
			hostConnection.attachSocket((Socket) socket);
			Util.sleep(300L);
			logSink.logWarning(this, "[P2P Server]");				
			netClient.setMode(ConnectMode.P2P_Mode);
			scene.timers.scheduleTimer(60f, true, new HeartBeatTimer(this));
			startHandPosePk();	
		}
		else
		{			
			logSink.log(this, "p2p server fail");
			
			connectionDialog.dismiss();			
			Util.sleep(100L);
			if(retryPairing)
			{
				if(netClient.getPairAskCount()<=4)
				{
					netClient.askPair();
				}
				else
				{
					onPairFailed();
				}
			}			
		}
	}
	
	/**
	 * The blind send methods only queue a task carrying this object and the message, so the caller
	 * returns at once without waiting on the network.
	 */
	final void sendMoveChessBlind(MoveChessBlindMessage ms)
	{		
		AsyncExecutor.execute(new SendMoveChessBlindTask(this, ms));		
	}
	
	final void sendEatChessBlind(EatChessBlindMessage ms)
	{		
		AsyncExecutor.execute(new SendEatChessBlindTask(this, ms));		
	}
	
	/**
	 * The text goes into a TalkMessage as given; it is not checked for null or empty here.
	 */
	final void sendTalk(String text_)
	{
		Logger.logMessage("messageTalk");
		TalkMessage ms = new TalkMessage();
		ms.text = text_;					
		AsyncExecutor.execute(new SendTextTask(this, ms));
	}
	
	/**
	 * The action must not be null, because action.name() is logged before the message is built.
	 * The CommandMessage carries only the action.
	 */
	public final void sendCommand(ActionType action)
	{						
		Logger.logMessage("messageCommandMessage:" + action.name());
		CommandMessage ms;
		{
			ms = new CommandMessage();			
			ms.action = action;		
		}		
		AsyncExecutor.execute(new SendCommandTask(this, ms));		
	}
	
	final void sendOpenChessBlind(OpenChessBlindMessage ms)
	{		
		AsyncExecutor.execute(new SendOpenChessBlindTask(this, ms));	
	}

	/**
	 * Shared game state; every incoming message handler reads or changes it, and the constructor
	 * needs its activity and preferences to be set already.
	 */
	GameScene scene;
	ForwardingLogSink logSink;
	/**
	 * All three connections report to this object as their listener. In this code only
	 * hostConnection receives a socket, and it also supplies the local address sent to the match
	 * server.
	 */
	SocketConnection hostConnection;
	SocketConnection guestConnection;
	SocketConnection spareConnection;
	/**
	 * Shown against the current host and main port; dismissed when the P2P server side fails.
	 */
	ConnectionDialog connectionDialog;
	/**
	 * Match-server client. startHandPosePk closes it and sets it to null, and only that method
	 * checks it for null, so the pairing calls here belong before the hand pose phase.
	 */
	NetClient netClient;		
	/**
	 * Builds the client description for the match server from the scene. The partner name suffix
	 * is chosen in a fixed priority: rookie mode first, whatever the variant, then the Fast
	 * variant, then the two 100 variants, then private versus standard. For example, OnlineRookie
	 * with the Fast variant still gets "_Rookie".
	 */
	public MainGameLogic(GameScene scene, ForwardingLogSink logSink)
	{
		this.scene = scene;
		this.logSink = logSink;
		this.hostConnection = new SocketConnection(this);	
		this.guestConnection = new SocketConnection(this);
		this.spareConnection = new SocketConnection(this);
		
		ClientInfo client = new ClientInfo();
		client.name = Util.getAndroidId(this.scene.activity);			
		client.roomId = this.scene.userPrefs.RandomID;
		client.seat = this.scene.userPrefs.PrivateID;						
		
		if(this.scene.gameMode == GameMode.OnlineRookie)
		{
			client.partnerName = (ServerConfig.appId + "_Rookie");
		}
		else if(this.scene.gameVariant == GameVariant.Fast)
		{
			client.partnerName = (ServerConfig.appId + "_Fast");			
		}
		else if ((this.scene.gameVariant == GameVariant.Deffence100 ) ||
				 (this.scene.gameVariant == GameVariant.Challenge100 ) )
		{						
			client.partnerName = (ServerConfig.appId + "_CD100");
		}
		else
		{			
			if(this.scene.gameMode == GameMode.OnlinePrivate)
			{
				client.partnerName = (ServerConfig.appId + "_Private");		
			}
			else
			{
				client.partnerName = (ServerConfig.appId + "_Standard");				
			}
		}
		
		//若是私人房間設為空字串
		if(this.scene.gameMode == GameMode.OnlinePrivate)
		{
			client.partnerAddress = "";
		}
		else
		{
			client.partnerAddress = this.scene.activity.getResources().getConfiguration().locale.getCountry();
		}
		
		// The token field carries the app version.
		client.token = Util.getAppVersion(this.scene.activity);
		// Uses hostConnection, so it has to be created above before this line runs.
		client.address = this.hostConnection.getLocalAddress();
		client.ready = false;
		
		this.connectionDialog = new ConnectionDialog();
		this.connectionDialog.setServer(ServerConfig.getCurrentHost(), ServerConfig.mainPort);
		this.netClient = new NetClient(client);
		// Replies from the match server go to ServerMessageHandler, which gets this object.
		this.netClient.setListener(new ServerMessageHandler(this));
	}
		
	/**
	 * Each of the three apply helpers follows the same order: change the piece, call onMoveDone,
	 * then checkGameOver, so the game-over test sees the board with the move already counted.
	 */
	private void openChessAt(int row, int col)
	{
		scene.boardController.findPieceAt(row, col, true).openPiece();
		scene.boardController.onMoveDone();
		scene.boardController.checkGameOver();
	}
	private void moveChessAt(int pieceId, int targetX, int targetY)
	{
		ChessPieceView piece = scene.boardController.findPieceById(pieceId);
		piece.moveTo(targetX, targetY);
		scene.boardController.onMoveDone();
		scene.boardController.checkGameOver();
	}
	/**
	 * The piece with id index1 eats the piece with id index2; the order of the two ids matters.
	 */
	private void eatChessAt(int index1, int index2)
	{
		ChessPieceView cell1 = scene.boardController.findPieceById(index1);		
		ChessPieceView cell2 = scene.boardController.findPieceById(index2);		
		
		cell1.eatPiece(cell2);
		
		scene.boardController.onMoveDone();
		scene.boardController.checkGameOver();
	}
	
	/**
	 * Acts only when the device has no network. Board input is then disabled, the clock is forced
	 * to ticking, and a dialog whose single button force-closes the game is shown. With the
	 * network still up, a disconnect is only logged.
	 */
	@Override
	public final void onDisconnected()
	{															
		logSink.log(this, "chess counter is disconnect");
		scene.ignoreText("chess counter is disconnect");												
		
		if(Util.isNetworkAvailable(scene.activity)==false)
		{			
			scene.boardController.inputEnabled = false;
			if(!scene.clockController.ticking)
			{
				scene.clockController.ticking = true;
			}
			scene.dialogs.showSingleButtonDialog("異常!!!", "沒有網路訊號!你已失去與對方的連線","退出", new ForceCloseListener(this));			
		}		
	}
		
	/**
	 * Sets closing first so incoming data is dropped at once. ShutdownRunnable then runs on a new
	 * thread, away from the caller's thread.
	 */
	public final void shutdown()
	{
		closing = true;
		ShutdownRunnable shutdownTask = new ShutdownRunnable(this);
		new Thread(shutdownTask).start();
	}
		
	/**
	 * Counts EOFExceptions across all calls and nothing here resets it; the 20th one is rethrown
	 * to the caller.
	 */
	private int eofCount;
    /**
     * Reads and applies exactly one message per call. It returns early for a null reader, an
     * aborted scene or a closing state. Board messages are ignored once the game is over. Blind
     * messages with isRepeat set are backup resends and are applied only when their actionCount is
     * above the opponent action count already seen. Every exception except EOF is logged and
     * swallowed.
     */
    @Override
	public final void onDataReceived(DataInputStream reader)
	throws EOFException
	{
    	synchronized (lock)
		{
    		if(reader==null) return;
			try
			{											
				if(scene!=null && (scene.isAborted || closing)) return;

				Message messageBase = Util.decodeMessage(reader);

				{
					// A message that decodes to null, or that has no type, is only logged; the
					// stream is not drained in that case.
					if (messageBase == null)
					{
						Logger.logLevel = 0;
						Logger.logVerbose("messageBase == null");	
						
					}
					else
					{
						if (messageBase.type == null)
						{
							Logger.logLevel = 0;
							Logger.logVerbose("messageBase.EnMessage == null");							
						}
						else
						{
							if (messageBase.type != null)
							{								
								Logger.logMessage("onResponse:"
										+ messageBase.type.name());
							}
							// This if stands apart from the chain below, so Command messages are
							// only logged here and are handled again further down.
							if (messageBase.type == MessageType.Command)
							{
								CommandMessage msg = (CommandMessage) messageBase;
								if(msg.action==null)
								{									
									Logger.logVerbose("msg.EnCommand == null");
								}
								else
								{
									Logger.logMessage("onResponse Command."+msg.action.name());
								}
							}
							if (messageBase.type == MessageType.OpenChess)
							{
								if(!scene.isGameOver)
								{
									OpenChessMessage msg = (OpenChessMessage) messageBase;
									openChessAt(msg.row, msg.col);
								}								
							}
							else if (messageBase.type == MessageType.OpenChess_B)
							{
								if(!scene.isGameOver)
								{
									OpenChessBlindMessage msg = (OpenChessBlindMessage) messageBase;
									// A first send is applied directly; a resend is checked
									// against the action count so the same action is not applied
									// twice.
									if(msg.isRepeat==false)
									{
										openChessAt(msg.row, msg.col);
									}
									else if(msg.isRepeat==true)
									{
										// For example, with opActionTimes at 5, a resend with
										// actionCount 5 is ignored and one with actionCount 6 is
										// applied.
										if(msg.actionCount>scene.boardController.opActionTimes)
										{
											openChessAt(msg.row, msg.col);
											scene.ignoreText("IsBackupSend:true!!!");
										}
									}
								}								
							}
							else if (messageBase.type == MessageType.EatChess)
							{
								if(!scene.isGameOver)
								{
									EatChessMessage msg = (EatChessMessage) messageBase;
									eatChessAt(msg.fromIndex, msg.toIndex);
								}								
							}
							else if (messageBase.type == MessageType.EatChess_B)
							{
								if(!scene.isGameOver)
								{
									EatChessBlindMessage msg = (EatChessBlindMessage) messageBase;
									if(msg.isRepeat==false)
									{
										eatChessAt(msg.fromIndex, msg.toIndex);
									}
									else if(msg.isRepeat==true)
									{
										if(msg.actionCount>scene.boardController.opActionTimes)
										{
											eatChessAt(msg.fromIndex, msg.toIndex);
											scene.ignoreText("IsBackupSend:true!!!");
										}
									}
								}								
							}
							else if (messageBase.type == MessageType.MoveChess)
							{
								if(!scene.isGameOver)
								{
									MoveChessMessage msg = (MoveChessMessage) messageBase;
									moveChessAt(msg.pieceId, msg.targetX,
											msg.targetY);
								}								
							}
							else if (messageBase.type == MessageType.MoveChess_B)
							{
								if(!scene.isGameOver)
								{
									MoveChessBlindMessage msg = (MoveChessBlindMessage) messageBase;
									if(msg.isRepeat==false)
									{
										moveChessAt(msg.pieceId, msg.targetX,msg.targetY);
									}
									else if(msg.isRepeat==true)
									{									
										if(msg.actionCount>scene.boardController.opActionTimes)
										{
											moveChessAt(msg.pieceId, msg.targetX,msg.targetY);
											scene.ignoreText("IsBackupSend:true!!!");
										}
									}
								}							
							}
							else if (messageBase.type == MessageType.Command)
							{
								CommandMessage msg = (CommandMessage) messageBase;								
								// Surrender, AgreeTie and AbortGame outside the hand pose phase
								// end the game through endGameSimple with a win or a tie.
								if (msg.action == ActionType.Surrender)
								{
									scene.dialogs.showShortToast("對方投降");
									scene.endGameSimple(GameResult.Win);
								}
								else if(msg.action == ActionType.RequestTie)
								{
									// The draw dialog appears with drawAllowed false and both
									// buttons greyed; EnableDrawRunnable is scheduled on the game
									// timers 1.5 seconds later.
									DrawOfferDialog dh = scene.drawOfferDialog;									
									dh.drawAllowed = false;
									dh.agreeButton.setColor(0.7f, 0.7f, 0.7f);
									dh.disagreeButton.setColor(0.7f, 0.7f, 0.7f);
																		
									dh.game.timers.runAfter(1.5f,new EnableDrawRunnable(dh));
									dh.setDialogVisible(true);
									
								}
								else if(msg.action == ActionType.AgreeTie)
								{									
									scene.dialogs.showShortToast("對方同意你的求和");
									scene.endGameSimple(GameResult.Tie);
								}
								else if(msg.action == ActionType.DisagreeTie)
								{
									scene.dialogs.showShortToast("對方不同意你的求和");
								}
								else if (msg.action == ActionType.YouWinHandPose)
								{
									// In all three hand pose results the opponent's hand is
									// revealed before the result handler runs.
									scene.handGameDialog.showOpponentHand();
									scene.handGameDialog.onWin();
								}
								else if (msg.action == ActionType.YouTieHandPose)
								{
									scene.handGameDialog.showOpponentHand();
									scene.handGameDialog.onTie();
								}
								else if (msg.action == ActionType.YouLoseHandPose)
								{
									scene.handGameDialog.showOpponentHand();
									scene.handGameDialog.onLose();
								}
								
								else if (msg.action == ActionType.MenuTabFaceTalkEnable)//允許對戰表情
								{
									scene.setTurnEnabled(true);
								}
								else if (msg.action == ActionType.OpponentTimeoutLose)//對手超時輸
								{
								}
								else if ((msg.action == ActionType.AbortGame))									
								{
									// isHandPoseQuit is set by startHandPosePk, so a leave before
									// the game starts counts as a leave during
									// rock-paper-scissors. There the choices are disabled and
									// scores are saved on the UI thread instead of declaring a
									// win.
									boolean isOpponentAbortHandPose = (scene.isHandPoseQuit && !scene.isGameStarted);//對方剪刀石頭布階段離開
									if(isOpponentAbortHandPose)
									{
										scene.dialogs.showShortToast("對方已離開");										
										scene.handGameDialog.disableChoices();
										
										SaveScoreTask taskSave = new SaveScoreTask(this);
									 	scene.activity.runOnUiThread(taskSave);										
									}
									else//遊戲中離開
									{										
										scene.resultPopup.hide();
										scene.dialogs.showShortToast("對方離線,你獲勝了");
										scene.endGameSimple(GameResult.Win);
									}
								}
								else if(msg.action == ActionType.RequestAdjustedTime)
								{
									// Replies with the remaining clock seconds, truncated to int;
									// for example, 37.8 is sent as 37.
									AdjustedTimeMessage timeMessage = new AdjustedTimeMessage();
									timeMessage.seconds = (int)scene.clockController.remainingSeconds;
									
									AsyncExecutor.execute(new SendAdjustedTimeTask(this,timeMessage));
								}
								else if(msg.action == ActionType.RequestConnectIsAlive)//是否已連線
								{
									// A liveness ping is answered at once; the matching reply
									// below sets connectAlive.
									sendCommand(ActionType.ResponseYourConnectAlive);
								}
								else if(msg.action == ActionType.ResponseYourConnectAlive)//已連線
								{
									scene.connectAlive = true;
								}
								else if(msg.action == ActionType.SendAllowTalk)//可傳送說話
								{									
									scene.chatToolbar.setTalkPermitted(true);
								}
								else if(msg.action == ActionType.SendNotAllowTalk)//不可傳送說話
								{									
									scene.chatToolbar.setTalkPermitted(false);
								}
								else if(msg.action == ActionType.SendStartWriteWords)//開始手寫
								{									
									scene.writeEffect.setVisible(true);
								}
								else if(msg.action == ActionType.SendEndWriteWords)//結束手寫
								{									
									scene.writeEffect.setVisible(false);
								}
								else if(msg.action == ActionType.SendStartOneSecondTimer)
								{																		
									
								}
								else if(msg.action == ActionType.AskFightAgain)
								{																	
									// The rematch dialog is shown with both buttons at full
									// colour, unlike the greyed draw dialog.
									scene.resultPopup.hide();
									
									RematchDialog rh = scene.rematchDialog;									
									rh.agreeButton.setColor(1f, 1f, 1f);
									rh.disagreeButton.setColor(1f, 1f, 1f);
									rh.setDialogVisible(true);
								}
								else if((msg.action == ActionType.AgreeFightAgain))
								{									
									// isPaused is set before startHandPosePk runs, so that method
									// skips the block that recomputes isReady and
									// isWaitingOpponent. The roles from the previous game are
									// kept.
									scene.gameHost.onReject();
									scene.dialogs.showShortToast("對方同意你的邀請再戰");
									scene.resultPopup.hide();
									scene.resultPopup.hide();
									scene.isPaused = true;
									scene.resetBoard();
									startHandPosePk();							
								}
								else if((msg.action == ActionType.DisagreeFightAgain))
								{									
									scene.resultPopup.hide();
									scene.dialogs.showShortToast("對方不同意你的邀請再戰");
								}
								else if(msg.action == ActionType.AbortPrivateGame) //私人再戰對手離開
								{
									// The result popup is hidden only in a private game; the toast
									// shows in every mode.
									if(scene.gameMode == GameMode.OnlinePrivate)
									{
										scene.resultPopup.hide();
									}									
									scene.dialogs.showShortToast("對方已離開");
								}
								//對方啟用對戰表情
								else if(msg.action == ActionType.SendAllowFace)
								{									
									scene.chatToolbar.setFacePermitted(true);
								}
								//對方不啟用對戰表情
								else if(msg.action == ActionType.SendNotAllowFace)
								{									
									scene.chatToolbar.setFacePermitted(false);
								}
							}
							else if (messageBase.type == MessageType.ChessContext)
							{

								// Replaces the local layout with the piece ids sent by the side
								// that has isWaitingOpponent set in startHandPosePk.
								ChessContextMessage msg = (ChessContextMessage) messageBase;
								scene.boardController.restoreBoard(msg.boardState);
							}
							else if (messageBase.type == MessageType.InitialFaction)
							{
								// The faction message enables board input and the menu tab,
								// assigns the two factions to the clock and starts the clock on
								// this side's faction.
								scene.boardController.inputEnabled = true;
								scene.menuTabPanel.ready = true;
								InitialFactionMessage ms = (InitialFactionMessage) messageBase;
								scene.clockController.setSides(
										ms.myFaction,
										ms.opponentFaction);
								scene.clockController.applyMove(ms.myFaction);
								
							}else if (messageBase.type == MessageType.Talk)
							{
								TalkMessage ms = (TalkMessage) messageBase;
								
								scene.chatToolbar.showOpponentMessage(ms.text);
								
							}
							else if (messageBase.type == MessageType.Face)
							{
								FaceMessage ms = (FaceMessage) messageBase;
								
								ChatToolbar fh = scene.chatToolbar;
								
								String faceName = ms.faceName;
					
								// Face messages are dropped while faces are not allowed. The toy
								// preview texture changes only when the name maps to a FaceName.
								// The display timers scale with cell height: cellHeight 40 gives
								// 240, and faceTimer becomes (int)(240 * 0.33) = 79.
								if(fh.faceAllowed)
								{
									fh.opponentDialogSmall.setVisible(true);
									
									//判斷是表情還是道具
									FaceName toyType = FaceName.fromName(faceName);
									
									TextureRegion tr = fh.game.settings.getRegion(faceName);
									
									if(toyType!=null)
									{
										fh.opponentToyPreview.setTextureRegion(tr);
										fh.opponentToyPreview.setVisible(true);
									}
									
									fh.opponentDialogSmall.setAlpha(1f);
									fh.opponentToyPreview.setAlpha(1f);
									
									fh.opponentFaceTimer = ScreenConfig.cellHeight*6;
									fh.faceTimer = (int)(fh.opponentFaceTimer*0.33);
									fh.toyLeft = fh.opponentFaceTimer;				
								}
								
							}
							else if (messageBase.type == MessageType.MyInfo)
							{
								// The opponent's opening talk is shown only when non-empty. In a
								// private room, on the side not waiting for the opponent, the room
								// code and the opponent's nickname are saved as a friend entry.
								MyInfoMessage ms = (MyInfoMessage) messageBase;
								scene.applyOpponentInfo(ms);
								
								if(!Util.isEmpty(ms.openTalk))
								{
									scene.chatToolbar.showOpponentMessage(ms.openTalk);
								}								
								
								//若是私人房間則插入另一人對戰紀錄
								if(scene.gameMode==GameMode.OnlinePrivate)
								{
									if(scene.isWaitingOpponent==false)
									{									
										if(ms!=null)
										{											
											if(!Util.isEmpty(ms.nickName))
											{
												int friendCode = scene.privateRoomPanel.getCodeValue();
												String friendName = ms.nickName;											
												
												FriendListTable ft = new FriendListTable(scene.activity);
												ft.recordConnection(friendCode,friendName);
											}																				
										}
									}
								}
								
							}
							else if (messageBase.type == MessageType.HandPose)
							{
									// The opponent's hand is stored under handLock, shared with
									// the local choice. The round is settled only on the side with
									// isWaitingOpponent set, and only once both hands are known.
									HandPoseMessage ms = (HandPoseMessage) messageBase;
									HandGameDialog ph = scene.handGameDialog;
									
									Gesture pose = ms.pose;									
									
									synchronized (ph.handLock)
									{
										ph.clearSelection();
										ph.opponentHand = pose;
										ph.noneHand.setVisible(true);
										
										//如果本機與對手都已出拳，則進行石頭剪刀布判定
										if(ph.game.isWaitingOpponent)
										{
											if(ph.myHand !=null && ph.opponentHand!=null)
											{
												ph.settleRound();
											}
										}
									}
									
									Logger.logMessage("onResponse HandPose:"	+ ms.pose.name());

								scene.ignoreText("OpHandPose:"+ms.pose);
							}
							else if(messageBase.type == MessageType.AdjustedTime)
							{
								AdjustedTimeMessage msg = ((AdjustedTimeMessage)messageBase);
								Logger.logWarning("AdjustedTime:"+msg.seconds+"-2");
								// Sets the clock to the received seconds minus 2; for example, 30
								// received gives 28.
								scene.clockController.setSeconds(msg.seconds - 2);
							}
							else if(messageBase.type == MessageType.PairComboCol)
							{					
								PairComboMessage pm = (PairComboMessage)messageBase;								
								// Reads the "PID" entry of the combo data as the opponent's
								// private id.
								int pid = pm.combos.getInt("PID");	
								scene.clockController.opponentPrivateId = pid;												
							}
							else
							{
								if(messageBase.type != null)
								{
								Logger.logVerbose("未處理訊號:"+messageBase.type.name());
								}
								
								//遇到未知的訊號一律視為髒資料而清空
								while (reader.available() > 0)
								{
									reader.read();
								}
							}
						}
					}
				}
				
			}
	    	catch (EOFException eofex)
			{
	    		Logger.logVerbose(eofex.toString());
	    		eofCount++;
	    		if(eofCount>=20)
	    		{
	    			throw eofex;
	    		}
	        }
			catch (Exception ex)
			{
				String errorText = ex.toString();
				Logger.logVerbose(errorText);				
				scene.ignoreText(errorText);
			}
		}
	}
	
	/**
	 * Starts the rock-paper-scissors phase. It sets the role flags, sends the chat and face
	 * settings, the board (waiting side only) and this player's info, then resets the hand dialog
	 * and closes the match-server client. Every send is queued, so this method does not block on
	 * the network.
	 */
	final void startHandPosePk()
	{
		Logger.logInfo("startHandPosePK");
		startHandPoseCount++;
		if(startHandPoseCount>=2)
		{
			Logger.logLevel = 0;
		}
			
		scene.prepareHandPose();		
		scene.privateRoomPanel.hideAll();
		scene.isHandPoseQuit = true;
		scene.connectAlive = true;
		
		{
			// Runs only for a new match with a live client. When connected, bridge mode makes this
			// side the waiting one; when not, side 1 does. isWaitingOpponent then decides which
			// side sends the board below.
			if(!scene.isPaused && netClient!=null)
			{
                if(netClient.getMode() == ConnectMode.P2P_Mode)
                {                 
                    scene.isReady = true;
                }
                
				scene.ignoreText("ConnectMode:"+ netClient.getMode());

                if(netClient.isConnected())
                {
                	if(netClient.isBridgeMode())
                	{
                		scene.isWaitingOpponent = true;
                	}
                	else
                	{
                		scene.isWaitingOpponent = false;
                	}
                }
                else
                {
                	if(netClient.getSide() == 1)
                	{
                		scene.isWaitingOpponent = true;
                	}
                	else
                	{
                		scene.isWaitingOpponent = false;
                	}
                } 
			}			                    		
		}
				
		//進入對戰前傳送聊天設定
		if(!scene.lastRecordPrefs.mIsMeAllowTalk)
		{
			scene.boardController.messenger.sendCommand(ActionType.SendNotAllowTalk);
		}
		//進入對戰前傳送表情設定
		if(!scene.lastRecordPrefs.mIsMeAllowFace)
		{
			scene.boardController.messenger.sendCommand(ActionType.SendNotAllowFace);
		}

		if(scene.isWaitingOpponent)
		{
			Logger.logMessage( "messageChessContext");
			
			ChessContextMessage ms = new ChessContextMessage();
			ms.boardState = scene.boardController.getChessIds();
			AsyncExecutor.execute(new SendBoardArrayTask(this,ms));
			
			Logger.logMessage("mViewBoard.mIsP2P_AsServer = true; //Server");
		}
		else
		{
			Logger.logMessage( "mViewBoard.mIsP2P_AsServer = false; //Client");
		}
		
		scene.waitingDialog.hide();
		Logger.logMessage( "messageMyInfo");
		{
			MyInfoMessage ms = new MyInfoMessage();

			ms.nickName = scene.userPrefs.UserName;
			
			// Challenge100 and Deffence100 in OnlinePK send their own brief scores; every other
			// case sends the general brief score. The variant ordinal is sent in all cases.
			if(scene.gameMode == GameMode.OnlinePK && scene.gameVariant == GameVariant.Challenge100)
			{
				ms.variantOrdinal = scene.gameVariant.ordinal();					
				ms.briefScore = scene.scorePrefs.getChallengeBriefScore();
			}
			else if(scene.gameMode == GameMode.OnlinePK && scene.gameVariant == GameVariant.Deffence100)
			{
				ms.variantOrdinal = scene.gameVariant.ordinal();	
				ms.briefScore = scene.scorePrefs.getDefenceBriefScore();
			}
			else
			{
				ms.variantOrdinal = scene.gameVariant.ordinal();
				ms.briefScore = scene.scorePrefs.getBriefScore();				
			}
			
			

			ms.helmetIndex = scene.userPrefs.HelmetIndex;
			ms.appVersionTag = ServerConfig.appId + "_" + com.evdeno.ChineseDarkChess2.protocol.Util.getAppVersion(scene.activity);
			ms.faceRed = scene.userPrefs.Face_Red;
			ms.faceGreen = scene.userPrefs.Face_Green;
			ms.faceBlue = scene.userPrefs.Face_Blue;
			
			ms.officialLevel = scene.unlockPrefs.OfficialLevel;			
			ms.officialTitle = scene.userPrefs.OfficialTitle;			
			ms.openTalk = scene.userPrefs.OpenTalk;				
			
			// The opening talk is blanked when either local talk or the opponent's permission is
			// off. The null checks below then turn any missing text field into an empty string
			// before sending.
			if(!scene.chatToolbar.talkAllowed)
			{
				ms.openTalk = "";
			}
			else if(!scene.chatToolbar.talkPermitted)
			{
				ms.openTalk = "";
			}
			
			if(ms.officialTitle==null)
			{
				ms.officialTitle = "";
			}
			if(ms.appVersionTag==null)
			{
				ms.appVersionTag = "";
			}
			if(ms.nickName==null)
			{
				ms.nickName = "";					
			}
			if(ms.openTalk==null)
			{
				ms.openTalk = "";					
			}
			if(ms.briefScore==null)
			{
				ms.briefScore = "";					
			}
			
			if(!Util.isEmpty(ms.openTalk))
			{
				scene.chatToolbar.showMessage(ms.openTalk);
			}
						
			AsyncExecutor.execute( new SendPlayerInfoTask(this, ms));			
		}
				
		scene.handGameDialog.resetToyPositions();
		scene.handGameDialog.resetRound();
		scene.handGameDialog.hideHands();
		scene.handGameDialog.resetCount();
		
		// Ends the match-server session and drops the client, so later calls see a null netClient.
		if(netClient!=null)
		{
			netClient.disconnectPartner();
			
			netClient.close();
			
			netClient = null;
		}
				
	}
	
	/**
	 * Hands a stream read off a link to onDataReceived; a stream that ends early is only logged.
	 */
	final void dispatch(Object data, boolean forwarded)
	{
		// The EOFException stops here, so the 20-EOF limit never reaches callers of dispatch; the
		// forwarded flag has no effect on handling.
		try
		{
			onDataReceived((DataInputStream) data);
		}
		catch (EOFException e)
		{
			Logger.logVerbose(e.toString());
		}
	}
	
	/**
	 * Connects the status link again, so that the pending uploads can go out.
	 */
	final void resendPending()
	{
		AsyncExecutor.execute(new ConnectTask(scene.boardController));
	}
	
	/**
	 * Turns the waiting dialog into a failure screen: the spinner is hidden, the failure text is
	 * shown and the exit button appears. TimerStartRunnable is then posted to the UI thread.
	 */
	final void onPairFailed()
	{				
		scene.dialogs.showShortToast("配對失敗,請稍後再試");		
        		
		WaitingDialog hc = scene.waitingDialog;
		hc.loadingIcon.hide();
		hc.waitingText.setText("配對失敗,請稍後再試");
		hc.exitText.setVisible(true);
		Util.setShapeVisible(hc.exitButton, true);
		
		TimerStartRunnable task = new TimerStartRunnable(this);
		scene.activity.runOnUiThread(task);
	}
	
	/**
	 * Tries the current host with 3500 or 6500 as the timeout, depending on useShortTimeout. On
	 * failure it switches to the secondary host and tries once with 5500, and isBackupServer
	 * records which host worked.
	 */
	final void connectMatchServer()
	{
		String host = ServerConfig.getCurrentHost();
		int timeout = ServerConfig.useShortTimeout ? 3500 : 6500;
		connected = netClient.connectServer(host, ServerConfig.matchPort, timeout);
		if(connected)
		{
			ServerConfig.onHostConnected();
			scene.isBackupServer = false;
		}
		else
		{
			//改用備用主機再試一次
			ServerConfig.useSecondaryHost();
			String backupHost = ServerConfig.getCurrentHost();
			connected = netClient.connectServer(backupHost, ServerConfig.matchPort, 5500);
			if(connected)
			{
				scene.isBackupServer = true;
				scene.dialogs.showShortToast("已連線備用對戰主機");
			}
		}
		
		// On success, a repeating 60-second heartbeat check and a one-shot game loop after 3
		// seconds are scheduled. A private game with no private id asks for one; other modes send
		// a pair request after 2 seconds. If both hosts fail, a dialog offers only exit.
		if(connected)
		{
			scene.timers.scheduleTimer(60f, true, new HeartBeatCheckTimer(this));
			scene.timers.scheduleTimer(3f, false, new GameLoopTimer(this));
			if(scene.gameMode == GameMode.OnlinePrivate)
			{
				MainGameLogic logic = scene.boardController.messenger;
				if(logic.scene.userPrefs.PrivateID == 0)
				{
					logic.netClient.askPrivateId();
				}
			}
			else
			{
				scene.timers.scheduleTimer(2f, false, new PairRequestTimerCallback(this));
			}
		}
		else
		{
			scene.dialogs.showSingleButtonDialog("連線失敗", "無法連線對戰主機,請稍後再試!", "退出", new GameEndCallback(this));
		}
	}
	
	public final void startPairing()
	{
		
		// A PrivateID of 0 means no id has been assigned yet, so one is requested first; otherwise
		// the flow continues with requestServerTime.
		if(scene.userPrefs.PrivateID ==0)
		{								
			this.netClient.askPrivateId();			
		}		
		else
		{
			requestServerTime();
		}		
	}
	
	public final void requestServerTime()
	{											
		// At 120 or fewer Cs, the server time is requested. Above that, non-private games ask for
		// a registration id. For example, 120 gives AskServerTime, while 121 in a private game
		// sends nothing.
		if(scene.coinPrefs.Cs <= 120)
		{
			netClient.sendCommand(CommandType.AskServerTime);
		}
		else if(scene.gameMode != GameMode.OnlinePrivate )
		{				
			netClient.askRegistrationId();				
		}
	}
	
	
	
}
