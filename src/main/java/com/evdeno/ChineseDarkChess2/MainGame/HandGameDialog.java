/*
 * Runs the rock-paper-scissors round that decides who moves first. The constructor builds every
 * sprite and text once on the DialogBack and DialogToy layers, then hides them all; resetRound
 * shows the panel and reopens choices. A gesture button press goes to pickHand, which keeps only
 * that button in the middle slot and calls submitHand. Against the computer a random opponent hand
 * is compared at once; online the local hand is sent, and settleRound runs once both hands are
 * known. onWin and onLose start the game and schedule follow-up timers, while onTie clears both
 * hands and schedules the menu to return.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.AUtility.DisplaySize;
import com.evdeno.AUtility.GameResult;
import com.evdeno.AUtility.Logger;
import com.evdeno.AUtility.SceneLayer;
import com.evdeno.AUtility.ScreenConfig;
import com.evdeno.AUtility.text.ShadowText;
import com.evdeno.AUtility.ui.ChessColor;
import com.evdeno.AUtility.ui.EffectBinder;
import com.evdeno.ChineseDarkChess2.protocol.ActionType;
import com.evdeno.ChineseDarkChess2.protocol.HandPoseMessage;
import com.evdeno.ChineseDarkChess2.protocol.Util;
import com.evdeno.logging.AsyncExecutor;

import java.util.Date;
import java.util.Random;

import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.util.HorizontalAlign;

public final class HandGameDialog {

    GameScene game;
    private Random random = new Random();
    /**
     * Top-left corner of the panel; the title, count, hands and buttons are placed at offsets from
     * it.
     */
    private float panelX = 212;
    private float panelY = 70;

    /**
     * A gesture button clears this on its first accepted press, so later taps do nothing.
     * resetRound sets it again, and disableChoices clears it when the dialog turns into the leave
     * state.
     */
    boolean canChoose = true;
    /**
     * Starting countdown value; resetCount restores count to it and sets timeLeft to this many
     * cellHeight units.
     */
    private int initialCount = 6;
    int count = initialCount;
    /**
     * Offset from panelX to the first button, with the buttons 100 apart: with panelX 212,
     * scissor, stone and paper sit at x 263, 363 and 463.
     */
    private float spacing = 51;
    // 全局手势
    Gesture myHand;
    /**
     * Only cleared here; showOpponentHand and settleRound read it, and submitHand settles early
     * only when it is already set.
     */
    Gesture opponentHand;
    /**
     * True after onWin, false after onLose; a tie leaves it unchanged.
     */
    boolean iWon;
    boolean handChosen;
    /**
     * Set to -1 by clearSelection; nothing else in this class reads or writes it.
     */
    int waitTicksLeft;
    /**
     * Monitor for submitHand's online branch, so setting myHand and checking both hands happen as
     * one step.
     */
    Object handLock = new Object();
    /**
     * Measured in cellHeight units. resetCount sets six units and shows timeLeft / cellHeight,
     * while this start value and resetTimer use -10 units.
     */
    int timeLeft = ScreenConfig.cellHeight * -10;

    /*
     * 供出手选择 使用的控件
     */
    private Rectangle background;
    private Sprite dialogBack;
    private ShadowText titleText;
    ShadowText countText;
    Sprite noneHand;
    Sprite scissorHand;
    Sprite stoneHand;
    Sprite paperHand;

    // 剪刀按钮
    private float scissorX;
    Sprite scissorButton;

    // 石头按钮
    private float stoneX;
    Sprite stoneButton;

    // 布按钮
    private float paperX;
    Sprite paperButton;

    /*
     * 供退出游戏时使用的控件
     */
    private ShadowText apartText;
    private Sprite leaveButton;
    private ShadowText endText;
    ShadowText waitText;

    public HandGameDialog(final GameScene game) {
        this.game = game;
        
		// A screen-sized backdrop registered as a touch area sits under the panel and consumes
		// touches, so the board cannot be tapped while the dialog is up.
		background = new DialogBackdrop(this, 0, 0,ScreenConfig.screenWidth,
				ScreenConfig.screenHeight);
		this.game.scene.getChild(SceneLayer.DialogBack.ordinal()).attachChild(
				background);
		this.game.scene.registerTouchArea(background, SceneLayer.DialogBack.ordinal());

		// Black at half alpha dims the scene behind the dialog.
		EffectBinder.applyColor(background,
                ChessColor.Black);
        background.setAlpha(0.5f);

        dialogBack = new Sprite(panelX, panelY, game.settings.getRegion(TextureName.DialogBack.name()));
        this.game.scene.getChild(SceneLayer.DialogBack.ordinal()).attachChild(dialogBack);
        Util.centerShape(dialogBack);
        titleText = new ShadowText(panelX + dialogBack.getWidth() / 2, panelY + 65,
                game.keyValueStore.getFont(DisplaySize.Medium.name()), "", 20,
                HorizontalAlign.CENTER, 3, game.scene, SceneLayer.DialogBack.ordinal());
        titleText.applyEffects(ChessColor.SaddleBrown, ChessColor.Gray);
        titleText.setText("決定先手...");

        // The count starts as "6", matching initialCount, at a fixed x of 520.
        countText = new ShadowText(520, panelY + 65, game.keyValueStore.getFont(DisplaySize.Medium.name()),
                "6", 20, HorizontalAlign.CENTER, 3, game.scene, SceneLayer.DialogBack.ordinal());
        countText.applyEffects(ChessColor.Yellow, ChessColor.Gray);

        // The opponent hand sprites and the noneHand placeholder share one slot at
        // panelX+spacing+100, above the buttons. The hands use copied regions and are flipped
        // vertically, while the buttons use the original regions.
        noneHand = new Sprite(panelX + spacing + 100, panelY + 120, game.settings.getRegion(TextureName.NoneHand.name()).deepCopy());
        this.game.scene.getChild(SceneLayer.DialogBack.ordinal()).attachChild(noneHand);
        noneHand.setVisible(false);

        scissorHand = new Sprite(panelX + spacing + 100, panelY + 120, game.settings.getRegion(
                TextureName.Scissor.name()).deepCopy());
        this.game.scene.getChild(SceneLayer.DialogBack.ordinal()).attachChild(scissorHand);
        scissorHand.setFlippedVertical(true);
        scissorHand.setVisible(false);

        stoneHand = new Sprite(panelX + spacing + 100, panelY + 120, game.settings.getRegion(
                TextureName.Stone.name()).deepCopy());
        this.game.scene.getChild(SceneLayer.DialogBack.ordinal()).attachChild(stoneHand);
        stoneHand.setFlippedVertical(true);
        stoneHand.setVisible(false);

        paperHand = new Sprite(panelX + spacing + 100, panelY + 120, game.settings.getRegion(
                TextureName.Paper.name()).deepCopy());
        this.game.scene.getChild(SceneLayer.DialogBack.ordinal()).attachChild(paperHand);
        paperHand.setFlippedVertical(true);
        paperHand.setVisible(false);

        scissorX = panelX + spacing + 0;
        scissorButton = new ScissorButton(this, scissorX, panelY + 210, game.settings.getRegion(TextureName.Scissor.name()));
        this.game.scene.getChild(SceneLayer.DialogBack.ordinal()).attachChild(scissorButton);
        game.scene.registerTouchArea(scissorButton, SceneLayer.DialogToy.ordinal());

        stoneX = panelX + spacing + 100;
        stoneButton = new StoneButton(this, stoneX, panelY + 210, game.settings.getRegion(TextureName.Stone.name()));
        this.game.scene.getChild(SceneLayer.DialogBack.ordinal()).attachChild(stoneButton);
        game.scene.registerTouchArea(stoneButton, SceneLayer.DialogToy.ordinal());

        paperX = panelX + spacing + 200;
        paperButton = new PaperButton(this, paperX, panelY + 210, game.settings.getRegion(TextureName.Paper.name()));
        this.game.scene.getChild(SceneLayer.DialogBack.ordinal()).attachChild(paperButton);
        game.scene.registerTouchArea(paperButton, SceneLayer.DialogToy.ordinal());


        // The leave-state widgets below start hidden; disableChoices shows them and closeDialog
        // hides them again.
        apartText = new ShadowText(panelX + dialogBack.getWidth() / 2, panelY + 145, game.keyValueStore.getFont(DisplaySize.Medium
                .name()), "", 20, HorizontalAlign.CENTER, 3,
                game.scene, SceneLayer.DialogBack.ordinal());
        apartText.applyEffects(ChessColor.SaddleBrown, ChessColor.Gray);
        apartText.setText("對方已離開");
        apartText.setVisible(false);
        apartText.setScale(0.7f);

        leaveButton = new DimmingConfirmSprite(this, 400, panelY + 235, game.settings.getRegion(TextureName.Button.name()));
        this.game.scene.getChild(SceneLayer.DialogToy.ordinal()).attachChild(leaveButton);
        game.scene.registerTouchArea(leaveButton, SceneLayer.DialogToy.ordinal());
        Util.setShapeVisible(leaveButton,false);
        leaveButton.setScale(1.2f);

        // Centred on the leave button, 9 pixels below its top edge, and scaled like the button to
        // 1.2.
        endText = new ShadowText(leaveButton.getX() + leaveButton.getWidth() / 2, leaveButton.getY() + 9, game.keyValueStore.getFont(DisplaySize.Small.name()), "", 20, HorizontalAlign.CENTER,2,
                game.scene, SceneLayer.DialogToy.ordinal());
        endText.applyEffects(ChessColor.Yellow, ChessColor.Gray);
        endText.setText("結束離開");
        endText.setVisible(false);
        endText.setScale(1.2f);
        
         // Only ever hidden in this class: here, in clearSelection and in closeDialog.
         waitText = new ShadowText(panelX + 50, panelY + 115,
                    game.keyValueStore.getFont(DisplaySize.Medium.name()), "", 20,
                    HorizontalAlign.LEFT, 3, game.scene, SceneLayer.DialogBack.ordinal());
            
            waitText.applyEffects(ChessColor.Yellow, ChessColor.Gray);
            waitText.setText("等候對方回應訊號...");
            waitText.setVisible(false);
            waitText.setScale(0.5f);
            // Ends with the panel hidden, so resetRound must run before the player can pick a
            // hand.
            hideDialog();
    }

    /**
     * Toggles together the panel, backdrop, the three opponent hands, the three buttons, the title
     * and the count. noneHand and the leave-state widgets are left alone.
     */
    private void setPanelVisible(final boolean visible) {
        dialogBack.setVisible(visible);
        background.setVisible(visible);
        paperHand.setVisible(visible);
        scissorHand.setVisible(visible);
        stoneHand.setVisible(visible);
        paperButton.setVisible(visible);
        scissorButton.setVisible(visible);
        stoneButton.setVisible(visible);
        titleText.setVisible(visible);
        countText.setVisible(visible);
        
        // Touch handling follows visibility, so a hidden panel's backdrop and buttons take no
        // presses.
        background.setIsIgnoreTouchArea(!visible);
        paperButton.setIsIgnoreTouchArea(!visible);
        scissorButton.setIsIgnoreTouchArea(!visible);
        stoneButton.setIsIgnoreTouchArea(!visible);
    }

    private void submitHand(final Gesture gesture) {
        // Against the computer no network step is needed: earlier opponent hands are hidden, a
        // random one is shown, and the result is decided at once.
        if (game.gameMode == GameMode.OnePlayer) {
            paperHand.setVisible(false);
            scissorHand.setVisible(false);
            stoneHand.setVisible(false);
            // nextInt(300) yields 0 to 299, and integer division by 100 gives index 0, 1 or 2,
            // each from 100 of the 300 values; for example, 257 / 100 = 2.
            Gesture opponent = Gesture.fromIndex(random.nextInt(300) / 100);
            if (opponent == Gesture.Paper) {
                paperHand.setVisible(true);
            } else if (opponent == Gesture.Scissor) {
                scissorHand.setVisible(true);
            } else if (opponent == Gesture.Stone) {
                stoneHand.setVisible(true);
            }
            GameResult result = Gesture.compare(gesture, opponent);
            if (result == GameResult.Win) {
                onWin();
            } else if (result == GameResult.Lose) {
                onLose();
            } else if (result == GameResult.Tie) {
                onTie();
            }
        } else if (game.isOnline) {
            synchronized (handLock) {
                myHand = gesture;
                MainGameLogic logic = game.boardController.messenger;
                Gesture hand = myHand;
                Logger.logMessage("messageHandPose:" + hand.name());
                HandPoseMessage message = new HandPoseMessage();
                message.pose = hand;
                AsyncExecutor.execute(new SendHandPoseTask(logic, message));
                // myHand was just set, so the round settles here only if the opponent's hand has
                // already arrived and isWaitingOpponent holds.
                if (game.isWaitingOpponent && (myHand != null) && (opponentHand != null)) {
                    settleRound();
                }
            }
        }
    }

    /**
     * Moves the three buttons back to their own x after pickHand moved the chosen one to the
     * middle slot.
     */
    final void resetToyPositions() {
        scissorButton.setPosition(scissorX, panelY + 210);
        stoneButton.setPosition(stoneX, panelY + 210);
        paperButton.setPosition(paperX, panelY + 210);
    }

    /**
     * The chosen button moves to the middle slot (panelX+spacing+100, the stone's x), the other
     * two are hidden, and the gesture is submitted. Any other value does nothing.
     */
    final void pickHand(Gesture gesture) {
        if (gesture == Gesture.Paper) {
            paperButton.setPosition(panelX + spacing + 100, panelY + 210);
            paperButton.setVisible(true);
            scissorButton.setVisible(false);
            stoneButton.setVisible(false);
            submitHand(Gesture.Paper);
        } else if (gesture == Gesture.Scissor) {
            paperButton.setVisible(false);
            scissorButton.setPosition(panelX + spacing + 100, panelY + 210);
            scissorButton.setVisible(true);
            stoneButton.setVisible(false);
            submitHand(Gesture.Scissor);
        } else if (gesture == Gesture.Stone) {
            paperButton.setVisible(false);
            scissorButton.setVisible(false);
            stoneButton.setPosition(panelX + spacing + 100, panelY + 210);
            stoneButton.setVisible(true);
            submitHand(Gesture.Stone);
        }
    }

    /**
     * The opponent is told the mirrored outcome: a local win sends YouLoseHandPose, a loss sends
     * YouWinHandPose, and a tie sends YouTieHandPose.
     */
    final void settleRound() {
        showOpponentHand();
        GameResult result = Gesture.compare(myHand, opponentHand);
        if (result == GameResult.Win) {
            onWin();
            if (game.isOnline) {
                game.boardController.messenger.sendCommand(ActionType.YouLoseHandPose);
            }
        } else if (result == GameResult.Lose) {
            onLose();
            if (game.isOnline) {
                game.boardController.messenger.sendCommand(ActionType.YouWinHandPose);
            }
        } else if (result == GameResult.Tie) {
            onTie();
            if (game.isOnline) {
                game.boardController.messenger.sendCommand(ActionType.YouTieHandPose);
            }
        }
    }

    /**
     * Does nothing until opponentHand is known. It then hides the placeholder and shows the
     * matching hand, but does not hide the others; hideHands does that.
     */
    final void showOpponentHand() {
        if (opponentHand != null) {
            noneHand.setVisible(false);
            if (opponentHand == Gesture.Paper) {
                paperHand.setVisible(true);
            } else if (opponentHand == Gesture.Scissor) {
                scissorHand.setVisible(true);
            } else if (opponentHand == Gesture.Stone) {
                stoneHand.setVisible(true);
            }
        }
    }

    /**
     * The local player moves first: clears the timer and wait text, starts the board and the game,
     * enables the turn, and shows the red pointer. FirstMoveTimerCallback runs after 2 seconds,
     * and online the turn clock starts now with setTurnTimer(false).
     */
    final void onWin() {
    	resetTimer();
        clearSelection();

    	game.runDelayed(1.0f);
        iWon = true;
        // isGameStarted also gates presses on TalkModeButton.
        game.isGameStarted = true;
        game.boardController.startGame();
        if (game.gameMode == GameMode.OnlinePK) {
            game.markGameStarted();
        }        
        if(game.isOnline) {
        	game.startAfterDelay();
        }
        game.setTurnEnabled(true);
        titleText.setText("你為先手");
        game.clockController.redPointer.setVisible(true);
        // Passing false makes this a one-shot timer.
        TimerHandler timer = new TimerHandler(2.0f, false, new FirstMoveTimerCallback(this));
        game.scene.registerUpdateHandler(timer);
        if(game.isOnline)
        {
        	game.clockController.turnStart = new Date();
        	game.clockController.setTurnTimer(false);
        }

    }

    /**
     * The local player moves second. chatToolbar is activated instead of enabling the turn, the
     * notice timer runs 1.8 s, and online the turn clock starts with true.
     */
    final void onLose() {
    	resetTimer();
        clearSelection();
        
    	game.runDelayed(1.0f);
        iWon = false;
        game.isGameStarted = true;
        game.boardController.startGame();
        if (game.gameMode == GameMode.OnlinePK) {
            game.markGameStarted();
        }
        if(game.isOnline) {
        	game.startAfterDelay();
        }
        game.chatToolbar.setInteractive(true);
        titleText.setText("你為後手");
        game.clockController.blackPointer.setVisible(true);
        TimerHandler timer = new TimerHandler(1.8f, false, new SecondMoveTimerCallback(this));
        game.scene.registerUpdateHandler(timer);
        if(game.isOnline)
        {
        	game.clockController.setTurnTimer(true);
        }
    }

    /**
     * Clears both hands so the next round waits for fresh choices, then brings the menu back
     * through MenuRevealCallback after 1.5 seconds. canChoose is not changed here.
     */
    final void onTie() {
    	myHand=null;
    	opponentHand=null;
        titleText.setText("平手再一次...");
        TimerHandler timer = new TimerHandler(1.5f, false, new MenuRevealCallback(this));
        game.scene.registerUpdateHandler(timer);
    }

    /**
     * Switches to the leave state: choices are locked and the gesture buttons, count and title are
     * hidden, while the opponent-left text, the end label and the leave button appear.
     */
    final void disableChoices() {
        canChoose = false;
        resetTimer();
        noneHand.setVisible(false);
        Util.setShapeVisible(paperButton,false);
        Util.setShapeVisible(scissorButton,false);
        Util.setShapeVisible(stoneButton,false);        
        countText.setVisible(false);
        titleText.setVisible(false);
        apartText.setVisible(true);
        endText.setVisible(true);
        Util.setShapeVisible(leaveButton,true);
    }

    /**
     * Starts a new round, online with the Meet sound. Button positions and the count are not
     * restored here; resetToyPositions and resetCount do that.
     */
    public final void resetRound() {
    	if(game.isOnline)
			game.soundStore.playSound(SoundEffect.Meet.name());
        handChosen = false;
        canChoose = true;
        myHand = null;
        opponentHand = null;   
        setPanelVisible(true);
    }

    public final void hideDialog() {
        noneHand.setVisible(false);
        setPanelVisible(false);
    }

    public final void hideHands() {
        paperHand.setVisible(false);
        scissorHand.setVisible(false);
        stoneHand.setVisible(false);
    }

    /**
     * Hides everything the dialog owns, including the leave-state widgets and waitText.
     */
    public final void closeDialog() {
    	hideDialog();
        hideHands();

    	noneHand.setVisible(false);  	
        apartText.setVisible(false);
        endText.setVisible(false);
        Util.setShapeVisible(leaveButton,false);
        waitText.setVisible(false);
    }

    /**
     * displayCount always equals initialCount after this: with cellHeight 50, timeLeft is 300 and
     * 300 / 50 shows "6". cellHeight must be nonzero.
     */
    final void resetCount() {
        count = initialCount;
        timeLeft = ScreenConfig.cellHeight * initialCount;
        int displayCount = timeLeft / ScreenConfig.cellHeight;
        countText.setText("" + displayCount);

    }

    /**
     * The same -10 units as the field's start value.
     */
    final void resetTimer() {
        timeLeft = ScreenConfig.cellHeight * -10;
    }

    /**
     * onWin and onLose call this before starting the game.
     */
    final void clearSelection() {
        waitTicksLeft = -1;
        waitText.setVisible(false);
    }
}
