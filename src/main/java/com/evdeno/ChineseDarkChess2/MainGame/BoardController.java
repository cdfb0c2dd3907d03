/*
 * Keeps the board model, the piece views and the turn flow in step for offline and online dark
 * chess. Touches reach onBoardTouched, which maps scene pixels to a tile and then flips, selects,
 * moves or captures. Each finished action calls onMoveDone, which counts it, passes the turn and
 * schedules the computer, and then checkGameOver; online games also send the action to the
 * opponent through the messenger. onTurnChanged lets the AI pick a PendingAction, replays it
 * through applyRemoteEvent and then hands the turn on with updateTurn. restoreBoard, getChessIds
 * and resetBoard rebuild the views from model state, and uploadPending and chargeEntryFee write
 * account requests to the socket connection.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.AUtility.GameResult;
import com.evdeno.AUtility.Logger;
import com.evdeno.AUtility.SceneLayer;
import com.evdeno.AUtility.ui.EffectBinder;
import com.evdeno.ChineseDarkChess2.AppConfig;
import com.evdeno.ChineseDarkChess2.protocol.EatChessBlindMessage;
import com.evdeno.ChineseDarkChess2.protocol.EatChessMessage;
import com.evdeno.ChineseDarkChess2.protocol.InitialFactionMessage;
import com.evdeno.ChineseDarkChess2.protocol.MoveChessBlindMessage;
import com.evdeno.ChineseDarkChess2.protocol.MoveChessMessage;
import com.evdeno.ChineseDarkChess2.protocol.OpenChessBlindMessage;
import com.evdeno.ChineseDarkChess2.protocol.OpenChessMessage;
import com.evdeno.ChineseDarkChess2.protocol.Util;
import com.evdeno.ChineseDarkChess2.protocol.account.AccountRecord;
import com.evdeno.chess.Board;
import com.evdeno.chess.ChessAi;
import com.evdeno.chess.Chess;
import com.evdeno.chess.Difficulty;
import com.evdeno.chess.IntCounter;
import com.evdeno.chess.PendingAction;
import com.evdeno.chess.ActionType;
import com.evdeno.chess.RepetitionTracker;
import com.evdeno.chess.Side;
import com.evdeno.logging.AsyncExecutor;
import com.evdeno.logging.ForwardingLogSink;
import com.evdeno.socket.SocketConnection;
import com.evdeno.socket.message.MessageType;
import com.evdeno.socket.message.PairListMessage;
import com.evdeno.util.StringEntry;

import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.Date;

import org.anddev.andengine.entity.sprite.Sprite;

public final class BoardController 
{
	
	/**
	 * Highlight on the ToyEffect layer, drawn over the selected piece and hidden whenever
	 * clearSelection runs.
	 */
	private Sprite selectSprite;

	/**
	 * Marker on the BackEffect layer, scaled to 1.06 and placed under the last moved piece by
	 * showShadow.
	 */
	private Sprite shadowSprite;
	
	private Sprite m_background;
	
	
	/**
	 * Actions counted since startGame, split by whose turn the clock reports in onMoveDone;
	 * myActionTimes is copied into actionCount of every blind message.
	 */
	int myActionTimes;
	int opActionTimes;
		

	
	
	GameScene game;
	Board board;
	ChessAi ai;
	/**
	 * Only read in this class: a value of 40 or more ends the game as a tie when nobody has won.
	 */
	IntCounter tieCounter;
	/**
	 * Asked through isPerpetual(piece, 7) before a touched piece may be used.
	 */
	RepetitionTracker ruleChecker;
	
	private ForwardingLogSink logSink;
	SocketConnection connection;
	MainGameLogic messenger;
	
	// 所有的棋子视图对象。
	ArrayList pieces=new ArrayList();		
	/**
	 * Captured views shown in the side columns; addCapturedPiece puts pieces not of my faction in
	 * the bottom list and my own in the top list.
	 */
	ArrayList topCapturedPieces=new ArrayList();
	ArrayList bottomCapturedPieces=new ArrayList();
	
	
	// 是否允许走子。
	boolean inputEnabled=true;
	boolean statusConnected;
	
	
	/** 由 GameScene 创建与初始化该 BoardController 对象。 */
	public BoardController(GameScene game)
	{
		// game must be set first, because ChessAi reads its options and initSprites reads its
		// settings and scene.
		this.game=game;
		
		// 创建象棋棋盘对象。
		this.board=new Board();
		// 创建电脑 AI 对象。
		this.ai=new ChessAi(this.board, this.game.gameOptionsPrefs.getComLevel());		
		
		// 创建和棋计数器。
		this.tieCounter=new IntCounter();
		
		this.ruleChecker=new RepetitionTracker();		
		
		// 创建与初始化有待显示的贴图精灵。
		this.initSprites();
		
		// Only online games create logSink, connection and messenger. Offline they stay null,
		// so any code that uses them must first check isOnline.
		if(this.game.isOnline){
			// The shared sink gets a LogBridge listener, so its info and warning messages end up
			// in Logger.
			this.logSink=ForwardingLogSink.getInstance();
			this.logSink.setListener(new LogBridge(this));
			
			this.connection=new SocketConnection(new ServerMessageListener(this));
			// The connection attempt is handed to AsyncExecutor as a ConnectTask instead of being
			// made inline here.
			AsyncExecutor.execute(new ConnectTask(this));
			
			// MainGameLogic is the object that sends the move, open and capture messages built in
			// onBoardTouched.
			this.messenger=new MainGameLogic(this.game,this.logSink);
		}		
	}
	
	
	// 传入一个象棋模型对象，查找它的视图对象。
	private ChessPieceView findPieceByModel(Chess modelChess)
	{
		// Compares references, so only the exact Chess instance held by a view matches; returns
		// null when no view holds it.
		ChessPieceView piece;
		for(int i=0;i<this.pieces.size();i++){
			piece=(ChessPieceView)this.pieces.get(i);
			if(piece.piece==modelChess){
				return piece;
			}
		}
		return null;
	}
	
	
	/** 创建与初始化本界面中有待显示的贴图精灵  */
	private void initSprites()
	{
		// 创建与初始化有待显示的背景层精灵。
		this.m_background=new BackgroundSprite(this,0,0,
		   this.game.settings.getRegion(TextureName.Background.name()) );
		// The background is both attached and registered as a touch area on the Back layer, which
		// is how touches reach onBoardTouched.
		this.game.scene.getChild(SceneLayer.Back.ordinal()).attachChild(this.m_background);	
		this.game.scene.registerTouchArea
		 (this.m_background, SceneLayer.Back.ordinal());
		
		// 初始化所有有效的棋子贴图对象。
		Chess modelChess;		
		// One view is built per piece the board reports as alive; this list order is the index
		// order that restoreBoard and getChessIds use.
		for(int i=0;i<this.board.getAliveCount();i++){
			modelChess=this.board.getChess(i);
			ChessPieceView piece=new ChessPieceView(this.game, modelChess);
			this.pieces.add(piece);
		}		
		
		
		this.selectSprite=new Sprite(0, 0, 
			this.game.settings.getRegion(TextureName.Select.name()));
		this.game.scene.getChild(SceneLayer.ToyEffect.ordinal()).attachChild(this.selectSprite);				
		// 隐藏选中精灵。
		this.selectSprite.setVisible(false);				
		
		
		this.shadowSprite=new Sprite(0,0,this.game.settings.getRegion(TextureName.Shadow.name()));
		this.game.scene.getChild(SceneLayer.BackEffect.ordinal()).attachChild(this.shadowSprite);
		this.shadowSprite.setVisible(false);
		this.shadowSprite.setScale(1.06f);
	}	
	
	
	/** 传入一个棋子ID，查找相应的棋子视图对象。  */
	final ChessPieceView findPieceById(int cid)
	{
		// Returns the first view in list order whose model has this cid, or null.
		ChessPieceView piece;
		for(int i=0;i<this.pieces.size();i++){
			piece=(ChessPieceView)this.pieces.get(i);
			if(piece.piece.getCid()==cid){
				return piece;
			}
		}
		return null;
	}

	
	/** 传入一对坐标x、y，查找在这个位置的棋子视图对象。  */
	public final ChessPieceView findPieceAt(int x,int y,boolean findOnBoard)
	{		
		// With findOnBoard true, a coordinate match whose model is off the board is skipped and
		// the search goes on; with false, the first coordinate match in list order is returned.
		ChessPieceView piece;
		for(int i=0;i<this.pieces.size();i++){
			piece=(ChessPieceView)this.pieces.get(i);
			if( (piece.piece.x==x)&&(piece.piece.y==y) ){
				if(findOnBoard){
					if(piece.piece.isOnBoard())
						return piece;
				}else{
					return piece;
				}
			}
		}
		return null;
	}		
	
	
	/** Fires when the player touch the chess board. 
	 * 当前用户走一步棋。 
	 * 说明：点一个未打开的棋子，该棋子翻开；
	 *     如果已选定一个棋子，点击空位时移动该棋子，点击对方棋子时吃子。*/
	final void onBoardTouched(float touchX, float touchY)
	{		
		// Touches are dropped while inputEnabled is false, for example after the timeout below
		// switches it off.
		if(!this.inputEnabled)
			return;
		// Board area in scene pixels spans x 116 to 692 and y 97 to 385, which is eight columns
		// and four rows of 72 pixels.
		if( (touchX<116)||(touchY<97)||(touchX>692)||(touchY>385) )			
			return;		
		
		
		// 如果是在联机对战模式下，取得我方走子的剩余时间，并判断是否已超时。
		if(this.game.isOnline){
			// Remaining time is baseSeconds minus the whole seconds elapsed since turnStart, minus
			// one. For example, baseSeconds 30 with 30.5 s elapsed gives 30-30-1 = -1, so input is
			// locked and the clock is set to 0.
			if(this.game.clockController.ticking &&
			  this.game.clockController.turnTracker.getTurn()==
			  this.game.clockController.turnTracker.getMyFaction()){
				Date dt2=new Date();
				long diff=dt2.getTime()-this.game.clockController.turnStart.getTime();
				int leftSeconds=(int)this.game.clockController.baseSeconds
					-(int)(diff/1000)-1;
				if(leftSeconds<0){
					this.game.boardController.inputEnabled=false;
					this.game.clockController.setSeconds(0);
					return;		// 若超时则不允许走子
				}
			}			
		}
		
		
		// 将触点坐标换算成棋盘格坐标。
		int tileX=(int)((touchX-116)/72);
		int tileY=(int)((touchY-97)/72);
		if( (tileX<0)||(tileY<0)||(tileX>7)||(tileY>3) )
			return;			
		
		
		// The current selection decides below whether the touch is a move, a selection change or a
		// capture.
		Chess selectedChess=this.board.getSelected();
		
		// Search a chess sprite where the mouse pointer is.
		ChessPieceView destPiece=findPieceAt(tileX, tileY, true);
		// On an empty tile, only a move of the selected piece to an adjacent tile does anything.
		if(destPiece==null){
			if(selectedChess==null)
				return;
			
			// If there is a piece active, and the chess coordinate is empty.
			if( Board.isAdjacentMove(selectedChess, tileX, tileY) ){				
				ChessPieceView activePiece=findPieceByModel(selectedChess);				
				// The view moves before onMoveDone, and onMoveDone counts the action while it is
				// still my turn, so myActionTimes already includes this move when it goes into the
				// message.
				activePiece.moveTo(tileX, tileY);				
				
				
				this.onMoveDone();
				
				// 给对手(通过服务器传递)发送本次操作。
				if(this.game.isOnline){
					// A ready opponent whose version is 200 or more gets the blind message at
					// once, plus a copy flagged isRepeat after 2 seconds. Other opponents get the
					// plain message through a background task. The same split is used for opens
					// and captures below.
					if(this.game.isReady && this.game.opponentVersion.getVersion()>=200)
					{
						Logger.logMessage("messageMoveChessMessage_B");
						MoveChessBlindMessage msg=new MoveChessBlindMessage();
						msg.pieceId=activePiece.piece.getCid();
						msg.targetX=tileX;
						msg.targetY=tileY;
						msg.actionCount=this.myActionTimes;
						msg.isRepeat=false;
						this.messenger.sendMoveChessBlind(msg);
						// 延时后再发送标记为重发的副本。
						MoveChessBlindMessage repeatMsg=msg.copy();
						repeatMsg.isRepeat=true;
						this.game.timers.schedule(2.0f,
						  new MoveChessBackupTimer(this.messenger, repeatMsg));
					}
					else{
						Logger.logMessage("messageMoveChessMessage");
						MoveChessMessage msg=new MoveChessMessage();
						msg.pieceId=activePiece.piece.getCid();
						msg.targetX=tileX;
						msg.targetY=tileY;
						AsyncExecutor.execute(new SendMoveChessTask(this.messenger, msg));
					}
				}								
				this.checkGameOver();
			}
		}
		else{			
			// 长捉禁手：该棋子构成长捉且己方剩余棋子多于一个时，不允许走此棋子。
			if(ruleChecker.isPerpetual(destPiece.piece, 7)){
				int pieceCount;
				if(this.game.clockController.turnTracker.getTurn()==Side.Black)
					pieceCount=16-this.board.getBeatenBlack().size();
				else
					pieceCount=16-this.board.getBeatenRed().size();
				if(pieceCount>1){
					this.game.dialogs.showShortToast("\u9577\u6349\u7981\u624b,\u8acb\u9078\u5225\u7684\u68cb\u5b50");
					return;
				}
			}			
			
			
			// 如果点中了一个未被打开的棋子。
			if(!destPiece.piece.isFaceUp()){
				
				// 确定双方各自的阵营
				if(! this.game.clockController.turnTracker.isInitialized()){
					// 确定棋子阵营。
					this.game.clockController.setSides(
						destPiece.piece.getFaction(),
						destPiece.piece.getFaction() );
					
					// 设置走子方，否则双方横盘时没有初始走子方。
					this.game.clockController.applyMove(destPiece.piece.getFaction());
						
						// 如果是网络对战模式，给对手发出属于他的阵营。
						if(this.game.isOnline){							
							// While the turn tracker is not yet initialized, this first flip fixes
							// the factions. Online, the opponent is told it has the side opposite
							// the flipped piece, and the faction message is handed off before the
							// open message below.
							Side theirFaction=Side.opposite(destPiece.piece.getFaction());
							Side myFaction=destPiece.piece.getFaction();
							
							Logger.logMessage("messageInitialFaction");
							InitialFactionMessage msg=new InitialFactionMessage();
							msg.myFaction=myFaction;
							msg.opponentFaction=theirFaction;
							AsyncExecutor.execute(new SendInitialFactionTask(this.messenger, msg));
							Util.sleep(500);
						}												
				}

				// A flip is a whole move on its own: the piece opens and the turn passes with no
				// selection needed.
				destPiece.openPiece();
				this.onMoveDone();
				
				// 给对手(通过服务器传递)发送本次操作。
				if(this.game.isOnline){
					if(this.game.isReady && this.game.opponentVersion.getVersion()>=200)
					{
						Logger.logMessage("messageOpenChessMessage_B");
						OpenChessBlindMessage msg=new OpenChessBlindMessage();
						// row is filled from the piece's x and col from its y.
						msg.row=destPiece.piece.x;
						msg.col=destPiece.piece.y;
						msg.actionCount=this.myActionTimes;
						msg.isRepeat=false;
						this.messenger.sendOpenChessBlind(msg);
						// 延时后再发送标记为重发的副本。
						OpenChessBlindMessage repeatMsg=msg.copy();
						repeatMsg.isRepeat=true;
						this.game.timers.schedule(2.0f,
						  new BackupSendCallback(this.messenger, repeatMsg));
					}
					else{
						Logger.logMessage("messageOpenChessMessage");
						OpenChessMessage msg=new OpenChessMessage();
						msg.row=destPiece.piece.x;
						msg.col=destPiece.piece.y;
						AsyncExecutor.execute(new SendOpenChessTask(this.messenger, msg));
					}
				}
				this.checkGameOver();
			}
			else
			{			
				// If the clicked piece belongs to a user.
				if(destPiece.piece.getFaction()==this.game.clockController.turnTracker.getTurn()){
					if(destPiece.piece==selectedChess)			
						this.clearSelection(); // Clear the selection
					else{
						Logger.logMessage("selectChess");
						// Set as active 
						this.board.setSelected(destPiece.piece);
						this.selectSprite.setPosition(destPiece.faceSprite.getX()-3.0f,
							destPiece.faceSprite.getY() );			
						this.selectSprite.setVisible(true);
					}
				}				
				// if current chess has been selected and a destination is available,we consider it as an attack.
				else if(selectedChess!=null){
					// A capture needs opposite factions and Board.isValidMove to accept the pair;
					// otherwise the touch does nothing.
					if( (selectedChess.getFaction()!=destPiece.piece.getFaction())&&
					this.board.isValidMove(selectedChess, destPiece.piece,true)){
						final ChessPieceView activePiece=
						  findPieceByModel(selectedChess);	
						
						// The capture happens before onMoveDone, so the action is counted for the
						// capturer before the turn passes.
						activePiece.eatPiece(destPiece);
						
						this.onMoveDone();
						
						// 给对手(通过服务器传递)发送本次操作。
						if(this.game.isOnline){
							if(this.game.isReady && this.game.opponentVersion.getVersion()>=200)
							{
								Logger.logMessage("messageEatChessMessage_B");
								EatChessBlindMessage msg=new EatChessBlindMessage();
								msg.fromIndex=activePiece.piece.getCid();
								msg.toIndex=destPiece.piece.getCid();
								msg.actionCount=this.myActionTimes;
								msg.isRepeat=false;
								this.messenger.sendEatChessBlind(msg);
								// 延时后再发送标记为重发的副本。
								EatChessBlindMessage repeatMsg=msg.copy();
								repeatMsg.isRepeat=true;
								this.game.timers.schedule(2.0f,
								  new EatChessBackupTimer(this.messenger, repeatMsg));
							}
							else{
								Logger.logMessage("messageEatChessMessage");
								EatChessMessage msg=new EatChessMessage();
								msg.fromIndex=activePiece.piece.getCid();
								msg.toIndex=destPiece.piece.getCid();
								AsyncExecutor.execute(new SendEatChessTask(this.messenger, msg));
							}
						}
						
						
						// 判断游戏是否结束。
						this.checkGameOver();
						return;
					}
				}
			}			
		}	
	}
	
	
	
	/**
	 * Stacks a captured view in a side column at 0.6 scale around its top-left corner. The bottom
	 * list uses x 57 for its first eight pieces and 17 after that; the top list uses 706, then
	 * 746. Each piece sits 40 pixels below the previous one, starting at y 88. Example: the 10th
	 * bottom piece goes to (17, (10-9)*40+88) = (17, 128).
	 */
	final void addCapturedPiece(ChessPieceView capturedPiece)
	{		
		if(capturedPiece.piece.getFaction()!=this.game.clockController.turnTracker.getMyFaction()){
			this.game.boardController.bottomCapturedPieces.add(capturedPiece);
			float offsetX=0;
			float offsetY=0;
			if(this.game.boardController.bottomCapturedPieces.size()<=8){
				offsetX=57;
				offsetY=(this.game.boardController.bottomCapturedPieces.size()-1)*40;
			}else{
				offsetX=17;
				offsetY=(this.game.boardController.bottomCapturedPieces.size()-9)*40;
			}
			capturedPiece.faceSprite.setScaleCenter(0, 0);
			capturedPiece.faceSprite.setScale(0.6f);
			
			capturedPiece.faceSprite.setPosition(offsetX,offsetY+88);			
		}else{
			this.game.boardController.topCapturedPieces.add(capturedPiece);
			float offsetX=0;
			float offsetY=0;
			if(this.game.boardController.topCapturedPieces.size()<=8){
				offsetX=706;
				offsetY=(this.game.boardController.topCapturedPieces.size()-1)*40;
			}else{
				offsetX=746;
				offsetY=(this.game.boardController.topCapturedPieces.size()-9)*40;
			}
			capturedPiece.faceSprite.setScaleCenter(0, 0);
			capturedPiece.faceSprite.setScale(0.6f);
			
			capturedPiece.faceSprite.setPosition(offsetX,offsetY+88);
			
		}		
				
	}		
	
	
	
		
	// 执行一个走子动作（翻子、移动、吃子或认输）。
	final void applyRemoteEvent(PendingAction action)
	{
		// Replays an action on the views without calling onMoveDone; onTurnChanged passes the turn
		// afterwards through updateTurn. OpenChess finds its piece by tile, MoveChess by cid and
		// EatChess by model reference.
		if(action.action==ActionType.OpenChess){
			ChessPieceView openedPiece=this.findPieceAt(action.source.x, action.source.y, true);
			openedPiece.openPiece();			
			// 设置红黑方
			if(! this.game.clockController.turnTracker.isInitialized()){
				this.game.clockController.setSides(
				  openedPiece.piece.getFaction(),
				  Side.opposite(openedPiece.piece.getFaction()) );
				// 设置走子方，否则双方横盘时没有初始走子方。
				this.game.clockController.applyMove(openedPiece.piece.getFaction());
			}			
		}
		else if(action.action==ActionType.MoveChess){
			ChessPieceView activePiece=
				this.findPieceById(action.source.getCid());
			activePiece.moveTo(action.point.x, action.point.y);
		}
		else if(action.action==ActionType.EatChess){
			ChessPieceView activePiece=
			  this.findPieceByModel(action.source);
			ChessPieceView victimPiece=
			  this.findPieceByModel(action.destination);
			activePiece.eatPiece(victimPiece);
		}
		else if(action.action==ActionType.GiveUp){
			// On GiveUp, the side that is not currently to move is declared the winner.
			final Side winner=Side.opposite
			  (this.game.clockController.turnTracker.getTurn());
			this.game.finishGame(GameResult.Win, winner);
		}
	}		
	
	
	/** 发加币请求 */
	final void sendAddCs(SocketConnection skCon,int cs)
	{				
		// Writes an AskAddMyCs pair list holding the account id and the amount; a null connection
		// sends nothing, and write errors are only printed.
		if(skCon!=null){
			long accountIndex=game.coinPrefs._AccountID;										
			PairListMessage plMsg=new PairListMessage();
			plMsg.pairs.add(new StringEntry("_Command","AskAddMyCs"));
			plMsg.pairs.add
			  (new StringEntry("_AccountID", accountIndex));
			plMsg.pairs.add
			  (new StringEntry("AddCs",cs));
			
			try{
				plMsg.write(skCon.getDataOutputStream());
			}
			catch(Exception ex){
				ex.printStackTrace();
			}
		}
		
	}			
	
	
	
	/** 根据传入的数组来重排整盘的象棋。 */
	final void restoreBoard(final int[] chessIds)
	{
		// Gives each view the cid from chessIds at its list index and lays the pieces out eight
		// per row; for example, index 10 goes to (2, 1). chessIds needs at least as many entries
		// as there are views.
		ChessPieceView piece2;
		int x=0,y=0;
		int index=0;
		for(int i=0;i<this.pieces.size();i++){
			piece2 = (ChessPieceView)this.pieces.get(i);
			piece2.piece.setCid(chessIds[i]);
			
			x=index%8;
			y=index/8;
			piece2.piece.setPosition(x,y);
			index++;
		}
		
		// 重排所有有效的棋子贴图对象的坐标位置。
		for(int i=0;i<this.pieces.size();i++){
			piece2 = (ChessPieceView)this.pieces.get(i);
			piece2.refreshFace();
			piece2.updatePosition();					
		}
	}		
	
	
	/**	用数组返回所有可用象棋(棋子)的ID */ 
	final int[] getChessIds()
	{
		// Always 32 entries, filled in view-list order, which is the same order restoreBoard
		// reads; slots past the number of views stay 0.
		int[] chessIds=new int[32];
		ChessPieceView piece;
		for(int i=0;i<this.pieces.size();i++) {
			piece = (ChessPieceView)this.pieces.get(i);
			chessIds[i]=piece.piece.getCid();			
		}
		return chessIds;
	}
	
	
	final void resetBoard()
	{
		// 重排所有有效的棋子贴图对象的坐标位置。
		ChessPieceView piece;
		for(int i=0;i<this.pieces.size();i++){
			piece = (ChessPieceView)this.pieces.get(i);
			piece.refreshFace();
			piece.updatePosition();
			
			if( piece.piece.isFaceUp() ){				
				piece.backSprite.setVisible(false);
				piece.faceSprite.setVisible(true);				
			}else{				
				piece.backSprite.setVisible(true);
				piece.faceSprite.setVisible(false);				
			}
			// Scale goes back to 1.0 because addCapturedPiece shrank captured faces to 0.6;
			// captured pieces are shrunk again below.
			piece.faceSprite.setScale(1.0f);
		}		
		
		
		// 重排所有被吃的棋子的贴图对象。
		this.topCapturedPieces.clear();
		this.bottomCapturedPieces.clear();		
		for(int i=0;i<this.board.getBeatenBlack().size();i++){
			Chess beatenPiece=(Chess)this.board.getBeatenBlack().get(i);
			ChessPieceView pieceView=findPieceById(beatenPiece.getCid());
			addCapturedPiece(pieceView);
		}
		for(int i=0;i<this.board.getBeatenRed().size();i++){
			Chess beatenPiece=(Chess)this.board.getBeatenRed().get(i);
			ChessPieceView pieceView=findPieceById(beatenPiece.getCid());
			addCapturedPiece(pieceView);
		}				
		
		
		// 显示阴影。
		if(this.board.lastChess!=null){
			ChessPieceView activePiece=findPieceById
			  (this.board.lastChess.getCid());		
			if(activePiece!=null){			
				showShadow(activePiece.faceSprite.getX(),activePiece.faceSprite.getY());			
			}
		}
	}

	//==========================================================
	/*	阴影动画显示。*/	
	public final void showShadow(float x,float y)
	{
			this.shadowSprite.setVisible(true);
			this.shadowSprite.setPosition(x, y);
	}	
	
	
	/* 在每种走子动作执行完毕后，这里都需要调用此函数。 */
	public final void onMoveDone()
	{	
		// The action is credited to whichever side the clock reports as moving, before nextTurn
		// hands the turn over.
		if(game.clockController.isMyTurn()){
			myActionTimes++;
		}else{
			opActionTimes++;
		}
		Logger.logWarning("mMyActionTimes:"+myActionTimes);
		Logger.logWarning("mOpActionTimes:"+opActionTimes);
		
		// 将走子方改为对方，轮流走。
		this.board.nextTurn();
		
		// 清除刚走完棋子的选中状态。
		this.clearSelection();
		
		
		// 如果是网络对战模式，需要根据剩余时间计算罚分。
		if(this.game.isOnline && this.game.gameVariant!=GameVariant.Fast){
			if(this.game.clockController.turnTracker.getTurn()==
			  this.game.clockController.turnTracker.getMyFaction()){
				// 增加罚分
				TimerPanel cMgr=this.game.clockController;
				if(cMgr.remainingSeconds<=1.0f)
					cMgr.penaltyPoints+=13;
				else if(cMgr.remainingSeconds<=2.0f){
					cMgr.penaltyPoints+=12;
				}else if(cMgr.remainingSeconds<=3.0f){
					cMgr.penaltyPoints+=11;
				}else if(cMgr.remainingSeconds<=6.0f){
					cMgr.penaltyPoints+=10;
				}else if(cMgr.remainingSeconds<=8.0f)
					cMgr.penaltyPoints+=4;
				else if(cMgr.remainingSeconds<=10.0f)
					cMgr.penaltyPoints+=2;
				else{
					if(cMgr.penaltyPoints>0)
						cMgr.penaltyPoints-=4;
				}
				
				Logger.logWarning("mPunishPoints:"+cMgr.penaltyPoints);
			}
		}		
		
		// The clock hears of the move only after the counting and penalty steps, which read its
		// turn and remaining time as they were before onMove.
		this.game.clockController.onMove();
		
		// 若为与电脑对战模式，安排电脑走子。
		if(this.game.gameMode==GameMode.OnePlayer){
			
			// In one-player mode the computer's reply is scheduled on GameTimerCallback after
			// ComputerSpeed.
			float compSpeed = this.game.gameOptionsPrefs.ComputerSpeed;
				this.game.timers.schedule( compSpeed , new GameTimerCallback(this));
		}			
	}	
	
	
	final void checkGameOver()
	{
		// Online results are judged against my faction as Win or Lose. Offline, either colour's
		// win is reported as a Win for that colour. A tie counter of 40 or more ends in a Tie only
		// when there is no winner. Offline CumputerDemo games are not checked here; onTurnChanged
		// handles them.
		if( (this.game.gameMode==GameMode.OnePlayer)||
			(this.game.gameMode==GameMode.TwoPlayer) ||
			(this.game.isOnline)	)
		{
			// 判断游戏是否结束。
			if(this.game.isOnline){
				// 如果我赢，
				if(this.board.getWinner()==this.game.clockController.turnTracker.getMyFaction())
				{
					this.game.finishGame(GameResult.Win, this.board.getWinner());
				}
				// 如果我输，
				else if(this.board.getWinner()==this.game.clockController.turnTracker.getOpponentFaction())
				{
					this.game.finishGame(GameResult.Lose, this.board.getWinner());
				}
				// 若已达到和棋步数。
				else if(this.tieCounter.getValue()>=40){
					this.game.endGameSimple(GameResult.Tie);
				}
				
			}else{
				// 若红方赢
				if(this.board.getWinner()==Side.Red){
					this.game.finishGame(GameResult.Win, Side.Red);
				}
				// 若黑方赢
				else if(this.board.getWinner()==Side.Black){
					this.game.finishGame(GameResult.Win, Side.Black);
				}
				// 若已达到和棋步数。
				else if(this.tieCounter.getValue()>=40){
					this.game.endGameSimple(GameResult.Tie);
				}
				
			}
		}
	}
	
	
	/* 当走子方转换过来时执行此函数。 */
	final void onTurnChanged()
	{
		// 如果是电脑人工智能，首先计算出最好的走子效果。
		Side currSide1=this.game.clockController.turnTracker.getTurn();
		// The AI chooses a move for the side the turn tracker reports, and applyRemoteEvent plays
		// it on the views.
		final PendingAction pa=this.ai.chooseMove(currSide1);		
		// 执行选中的走法。		
		this.applyRemoteEvent(pa);
		
		
		// In one-player mode the result is judged against my faction, while demo mode reports
		// either colour's win.
		if(this.game.gameMode==GameMode.OnePlayer){
			if(this.board.getWinner()!=null){
				if(this.board.getWinner()==this.game.clockController.turnTracker.getMyFaction()){
					this.game.finishGame(GameResult.Win, this.board.getWinner());
				}else{
					this.game.finishGame(GameResult.Lose, this.board.getWinner());
				}
			}
			// 若已达到和棋步数。
			else if(this.tieCounter.getValue()>=40){
				this.game.endGameSimple(GameResult.Tie);
			}			
		}
		// 如果是电脑自己跟自己玩的 demo 模式，则有一方为赢时，就结束游戏。
		else if(this.game.gameMode==GameMode.CumputerDemo){			
			// 如果是红方赢，			
			if(this.board.getWinner()==Side.Red){
				this.game.finishGame(GameResult.Win, Side.Red);
			}
			// 如果是黑方赢，
			else if(this.board.getWinner()==Side.Black){
				this.game.finishGame(GameResult.Win, Side.Black);
			}
			// 若已达到和棋步数。
			else if(this.tieCounter.getValue()>=40){
				this.game.endGameSimple(GameResult.Tie);
			}
		}

		
		
		// 更新走子方。
		this.updateTurn();
		
		// 重置日志级别。
		Logger.logLevel=0;
	}		
	

	/* 将走子权转给另一方玩家。 */	
	final void updateTurn()
	{		
		// 将走子方改为对方，轮流走。
		this.board.nextTurn();				
		
		// 若游戏没有结束，
		if(! this.game.isGameOver){
			// The clock is not advanced once isGameOver is set.
			this.game.clockController.onMove();
		}			
	}	
	
	
	/** A new game counts both sides' moves from 0, as the check of resent messages expects. */
	final void startGame()
	{
		this.myActionTimes=0;
		this.opActionTimes=0;
	}
	
	
	public final void clearSelection()
	{
		// 将活动的棋子设定为空。
		this.board.setSelected(null);
		this.selectSprite.setVisible(false);
	}	
	
	
	/* 隐藏阴影动画显示。  */	
	public final void hideShadow()
	{
		this.shadowSprite.setVisible(false);
	}		
	
	/** 向服务端发送信息   */
	final void uploadPending()
	{	
		// Sends at most one request per call, picked in priority order: the treasure upload when
		// _GID is nonzero and IsNeedUploadTrs is set, then coins when NeedUploadCs is positive,
		// then the user name, then a score query, then a treasure query. When none of these
		// applies, it calls refreshOfficialData.
		if( (game.coinPrefs._GID!=0)&&game.coinPrefs.IsNeedUploadTrs ) {
			final SocketConnection skCon=this.connection;
			PairListMessage plMsg=new PairListMessage();
			// 写入游戏ID等基本信息
			{
				final long _GID=game.coinPrefs._GID;
				plMsg.pairs.add
				(new StringEntry("_Command","SendExtraTreasures"));									
				plMsg.pairs.add
				(new StringEntry("GameName",AppConfig.appName));		// 游戏名称。
				plMsg.pairs.add
				(new StringEntry("_GameID",					// 游戏ID。
				game.coinPrefs._GameID+""));
				plMsg.pairs.add
				(new StringEntry("_GID",_GID));			
				plMsg.pairs.add
				(new StringEntry("IsBPH",Util.toText(game.coinPrefs.IsBPH,"")));
				plMsg.pairs.add
				(new StringEntry("IsBEV2",Util.toText(game.coinPrefs.IsBEV2,"")));
				plMsg.pairs.add
				(new StringEntry("IsBBP",Util.toText(game.coinPrefs.IsBBP,"")));
				plMsg.pairs.add
				(new StringEntry("IsBBH",Util.toText(game.coinPrefs.IsBBH,"")));
				plMsg.pairs.add
				(new StringEntry("IsBBR",Util.toText(game.coinPrefs.IsBBR,"")));				
				
				// 将数据发出出去。
				try{
					plMsg.write(skCon.getDataOutputStream());
				}
				catch(Exception ex){
					ex.printStackTrace();
				}							
			}							
		}
		else{
			//发送Cs
			if(game.coinPrefs.NeedUploadCs>0) {
				sendAddCs(this.connection,game.coinPrefs.NeedUploadCs);
			}
			// 发送自己的用户名
			else if(game.userPrefs.IsNeedUploadUserName){
				final SocketConnection skCon=this.connection;
				final long accountIndex=game.coinPrefs._AccountID;																			
				PairListMessage plMsg=new PairListMessage();
				plMsg.pairs.add
				(new StringEntry("_Command","AskUpdateMyName"));
				plMsg.pairs.add
				(new StringEntry("_AccountID", accountIndex));
				plMsg.pairs.add
				(new StringEntry("UserName",game.userPrefs.UserName));
				
				try{
					plMsg.write(skCon.getDataOutputStream());
				}
				catch(Exception ex){
					ex.printStackTrace();
				}			
			}
			// 查询我的得分
			else if(!EffectBinder.scoreDataUpdated){
				final SocketConnection skCon=this.connection;
				final long accountIndex=game.coinPrefs._AccountID;																			
				PairListMessage plMsg=new PairListMessage();
				plMsg.pairs.add
				(new StringEntry("_Command","AskMyScoreCs_B"));
				plMsg.pairs.add
				(new StringEntry("_AccountID", accountIndex));
				
				try{
					plMsg.write(skCon.getDataOutputStream());
				}
				catch(Exception ex){
					ex.printStackTrace();
				}					
			}			
			// 查询宝物 
			else if(! EffectBinder.treasuresUpdated){
				final SocketConnection skCon=this.connection;
				final long _GID=game.coinPrefs._GID;
				PairListMessage plMsg=new PairListMessage();				
				plMsg.pairs.add
				(new StringEntry("_Command","AskExtraTreasures_B"));									
				plMsg.pairs.add
				(new StringEntry("GameName",AppConfig.appName));		// 游戏名称。
				plMsg.pairs.add
				(new StringEntry("_GameID",					// 游戏ID。
				game.coinPrefs._GameID));
				plMsg.pairs.add
				(new StringEntry("_GID",_GID));
				
				try{
					plMsg.write(skCon.getDataOutputStream());
				}
				catch(Exception ex){
					ex.printStackTrace();
				}				
				
			}
			else
			game.refreshOfficialData();
			
		}
			
		
	}
	
	
	/* 收取游戏入场费  */
	final void chargeEntryFee() 
	{
		// entryFeeCharged is set first, so the fee is taken at most once per game.
		if( game.isOnline &&
			(!game.entryFeeCharged) )
		{
			game.entryFeeCharged=true;
			
			// The fee is 10 coins, or 5 in OnlineRookie and OnlinePrivate games. For example, a Cs
			// of 100 becomes 95 in a rookie game, and the new value is saved and shown before the
			// server is told.
			int cs=-10;
			if(game.gameMode==GameMode.OnlineRookie)
				cs=-5;
			else if(game.gameMode==GameMode.OnlinePrivate)
				cs=-5;			
			game.coinPrefs.Cs+=cs;				
			game.coinPrefs.saveOneFieldToPreferences("Cs");
			// 同步我的 coin 数据。
			game.setCoinCount(game.coinPrefs.Cs);
			
			// 向服务器发送一则通报。
			if(this.connection!=null){				
				SocketConnection skCon=this.connection;
				
				long _AccountID=game.coinPrefs._AccountID;
				
				AccountRecord msg=new AccountRecord(); 
				msg.timestamp=_AccountID;
				msg.count=game.coinPrefs._GameID;
				msg.score=cs;
				
				try{
					// The frame is written by hand in this order: the CustomMessageName ordinal,
					// "AddMyCs", msg.count (the game id), msg.timestamp (the account id) and
					// msg.score (the negative fee), then flushed.
					int cmdName=MessageType.CustomMessageName.ordinal();								
					DataOutputStream outStream=skCon.getDataOutputStream();
					
					outStream.writeInt(cmdName);
					outStream.writeUTF("AddMyCs");
					outStream.writeInt(msg.count);
					outStream.writeLong(msg.timestamp);
					outStream.writeInt(msg.score);
					outStream.flush();
				}
				catch(Exception ex){
					ex.printStackTrace();
				}
				
				// The connection is closed and cleared after the report, so later sendAddCs calls
				// on this.connection find null and send nothing.
				if(this.connection!=null){
					this.connection.close();
					this.connection=null;							
				}
			}
		}					
	}
}
