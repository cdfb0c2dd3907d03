/*
 * Turn clock and turn indicator for a match. It holds a FactionState that records the sides and
 * whose turn it is, two side badges whose alpha marks the mover, two animated pointers, and a text
 * showing the seconds for the turn. onMove advances the turn and restarts the count through
 * setTurnTimer, setSeconds overwrites the count, and onTimeout ends the game as a win or loss
 * depending on whose turn it was. The badges stay hidden until setSides shows them, and reset
 * hides them again.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.AUtility.DisplaySize;
import com.evdeno.AUtility.GameResult;
import com.evdeno.AUtility.SceneLayer;
import com.evdeno.AUtility.text.ShadowText;
import com.evdeno.AUtility.ui.ChessColor;
import com.evdeno.chess.FactionState;
import com.evdeno.chess.Side;

import java.util.Date;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.util.HorizontalAlign;

public final class TimerPanel {

	FactionState turnTracker = new FactionState();
	Date turnStart = new Date();
	float baseSeconds = 26;
	/**
	 * Counts calls to onMove since the last reset.
	 */
	int moveCount;
	int opponentPrivateId;
	/**
	 * Seconds for the current turn. It is displayed truncated with (int), so 37.99 shows as 37.
	 */
	float remainingSeconds = 26;
	/**
	 * Set true by setTurnTimer and false by stopTimer.
	 */
	boolean ticking = false;
	/**
	 * Cleared by reset. Above 50, it shortens this player's turn in setTurnTimer.
	 */
	int penaltyPoints;
	GameScene game;
	
	private Sprite redSide;
	private Sprite blackSide;
	ShadowText timeText;
	AnimatedSprite redPointer;
	AnimatedSprite blackPointer;
	
	public TimerPanel(GameScene game) {
		this.game = game;
		
		// Online rookie and private games get 36 seconds per turn. Other modes get 16 for the Fast
		// variant and 26 otherwise.
		if (this.game.gameMode == GameMode.OnlineRookie) baseSeconds = 36;
		else if (this.game.gameMode == GameMode.OnlinePrivate) baseSeconds = 36;
		else {
			if (this.game.gameVariant == GameVariant.Fast) baseSeconds = 16;
			else baseSeconds = 26;
		}
		remainingSeconds = baseSeconds;
		
		redSide = new Sprite(226, 60, this.game.settings.getRegion(TextureName.RedSide.name()));
		// Standard alpha blending, which lets the 0.4 alpha set in updatePointers show the badge
		// as faded.
		redSide.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		redSide.setVisible(false);
		this.game.scene.getChild(SceneLayer.Toy.ordinal()).attachChild(redSide);
		
		blackSide = new Sprite(488, 60, this.game.settings.getRegion(TextureName.BlackSide.name()));
		blackSide.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		blackSide.setVisible(false);
		this.game.scene.getChild(SceneLayer.Toy.ordinal()).attachChild(blackSide);
		
		timeText = new ShadowText(400, 39, this.game.keyValueStore.getFont(DisplaySize.Medium.name()), "", 20, HorizontalAlign.CENTER,  4f, 2, this.game.scene, SceneLayer.ToyEffect.ordinal());
		timeText.applyEffects(ChessColor.Black, ChessColor.Gray);
		timeText.setText("" + (int) remainingSeconds);
		
		redPointer = new AnimatedSprite(326, 50, this.game.settings.getTiledRegion(ControlKind.PointTo.name()));
		// Flipping makes the two pointers mirror each other; they sit at x 326 and 438, on either
		// side of the timer text at x 400.
		redPointer.setFlippedHorizontal(true);
		redPointer.animate(500);
		this.game.scene.getChild(SceneLayer.Toy.ordinal()).attachChild(redPointer);
		// With the scale centre at (0, 0), the 0.3 scale shrinks the pointer toward its top-left
		// corner, so it stays anchored at (326, 50).
		redPointer.setScaleCenter(0, 0);
		redPointer.setScale(0.3f);
		redPointer.setVisible(false);

		
		blackPointer = new AnimatedSprite(438, 50, this.game.settings.getTiledRegion(ControlKind.PointTo.name()));
		blackPointer.animate(500);
		this.game.scene.getChild(SceneLayer.Toy.ordinal()).attachChild(blackPointer);
		blackPointer.setScaleCenter(0, 0);
		blackPointer.setScale(0.3f);
		blackPointer.setVisible(false);
		
		
		
		// Only online games show the count from the start, though setSeconds shows it in any mode.
		if (this.game.isOnline) this.timeText.setVisible(true);
		else this.timeText.setVisible(false);
	}
	
	
	private void updatePointers() {
		// On the saved faction's turn, the red-position badge and pointer are lit; otherwise the
		// black-position ones are. The idle badge drops to 40% alpha.
		if (turnTracker.getTurn() == turnTracker.getSavedFaction()) {
			this.redPointer.setVisible(true);
			this.blackPointer.setVisible(false);
			this.redSide.setAlpha(1f);
			this.blackSide.setAlpha(0.4f);
		}
		else {
			this.redPointer.setVisible(false);
			this.blackPointer.setVisible(true);
			this.redSide.setAlpha(0.4f);
			this.blackSide.setAlpha(1f);
		}
	}
	
	/**
	 * Clears the counters and the turn record and hides the badges and pointers. The count text
	 * and remainingSeconds are left as they are.
	 */
	public final void reset() {
		this.moveCount = 0;
		penaltyPoints = 0;
		this.turnTracker.reset();
		this.redSide.setVisible(false);
		this.blackSide.setVisible(false);
		this.hidePointers();
	}
	
	public final void setSeconds(int seconds) {
		this.remainingSeconds = seconds;
		this.timeText.setVisible(true);
		this.timeText.setText("" + (int) remainingSeconds);
		// Six seconds or fewer turn the number dark red, so setSeconds(6) shows red and
		// setSeconds(7) shows black.
		if (this.remainingSeconds <= 6) this.timeText.applyEffects(ChessColor.DarkRed, ChessColor.Gray);
		else this.timeText.applyEffects(ChessColor.Black, ChessColor.Gray);
	}
	
	public final void applyMove(Side turn) {
		this.turnTracker.setTurn(turn);
		updatePointers();
	}
	
	public final void setSides(Side first, Side second) {
		this.turnTracker.setFactions(first, second);
		// When the second side is Red, each badge keeps its own texture; otherwise the two
		// textures swap, so either position can show either colour.
		if (second == Side.Red) {
			this.redSide.setTextureRegion(this.game.settings.getRegion(TextureName.RedSide.name()));
			this.blackSide.setTextureRegion(this.game.settings.getRegion(TextureName.BlackSide.name()));
		} else{
			this.redSide.setTextureRegion(this.game.settings.getRegion(TextureName.BlackSide.name()));
			this.blackSide.setTextureRegion(this.game.settings.getRegion(TextureName.RedSide.name()));
		}
		this.redSide.setVisible(true);
		this.blackSide.setVisible(true);
		// Both sides null means none are assigned, so the badges shown just above are hidden again
		// along with the pointers.
		if (first == null && second == null) {
			this.redSide.setVisible(false);
			this.blackSide.setVisible(false);
			this.hidePointers();
		}
	}
	
	final void setTurnTimer(boolean enemy) {
		if (enemy) {
			// The opponent's turn gets 1.99 extra seconds. With a base of 36 that makes 37.99,
			// displayed as 37.
			this.remainingSeconds = this.baseSeconds + 1.99f;
		}
		else {
			this.remainingSeconds = this.baseSeconds;
			// Past 50 penalty points, the turn time shrinks by one second per ten points, down to 10
			if (penaltyPoints > 50) {
				// The expression uses integer division. 85 points cost 3 seconds (36 becomes 33),
				// 59 points cost none, and 320 points would give 36 - 27 = 9, which the next line
				// raises to 10.
				this.remainingSeconds -= (penaltyPoints - 50) / 10;
				if (this.remainingSeconds <= 10) this.remainingSeconds = 10;
			}
		}
		// Resets the colour to black, undoing any dark red left by setSeconds or onTimeout.
		this.timeText.applyEffects(ChessColor.Black, ChessColor.Gray);
		this.timeText.setText("" + (int) remainingSeconds);
		ticking = true;
	}
	
	/**
	 * turnStart is stamped here when the turn passes to this player; the first mover's is stamped by
	 * HandGameDialog.onWin.
	 */
	public final void onMove() {
		this.moveCount++;
		this.turnTracker.switchTurn();
		updatePointers();
		// The branch is taken after switchTurn, so it reflects who moves next, not who just moved.
		if (this.turnTracker.getTurn() == this.turnTracker.getOpponentFaction()) this.setTurnTimer(true);
		else {
			this.turnStart = new Date();
			this.setTurnTimer(false);
		}
	}
	
	public final void hidePointers() {
		this.redPointer.setVisible(false);
		this.blackPointer.setVisible(false);
	}
	
	/**
	 * True only when the recorded turn equals this player's faction.
	 */
	public final boolean isMyTurn() {
		return (this.turnTracker.getTurn() == this.turnTracker.getMyFaction());
	}
	
	/**
	 * Rebuilds the badges from the stored factions, passing this player's faction as the second
	 * side, then reapplies the current turn to the pointers.
	 */
	final void refreshSides() {
		this.setSides(this.turnTracker.getFirstFaction(), this.turnTracker.getMyFaction());
		this.applyMove(this.turnTracker.getTurn());
	}
	
	final void onTimeout() {
		// The cases are tested in order. Before the turn record is initialised, a timeout while
		// the hand-game dialog allows choosing counts as a loss; after that, the outcome depends
		// on whose turn it is. If no case matches, nothing happens.
		if (!this.turnTracker.isInitialized() && this.game.handGameDialog.canChoose) {
			this.timeText.applyEffects(ChessColor.DarkRed, ChessColor.Gray);
			this.timeText.setText("0");

			this.game.dialogs.showShortToast("你逾時,你輸了");
			this.game.endGameSimple(GameResult.Lose);
		}
		else if (this.turnTracker.getTurn() == this.turnTracker.getOpponentFaction()) {
			this.timeText.applyEffects(ChessColor.DarkRed, ChessColor.Gray);
			this.timeText.setText("0");

			this.game.dialogs.showShortToast("對方逾時,你獲勝了");
			this.game.endGameSimple(GameResult.Win);
		}
		else if (this.turnTracker.getTurn() == this.turnTracker.getMyFaction()) {
			this.timeText.applyEffects(ChessColor.DarkRed, ChessColor.Gray);
			this.timeText.setText("0");

			this.game.dialogs.showShortToast("你逾時,你輸了");
			this.game.endGameSimple(GameResult.Lose);
		}
	}
	
	
	final void stopTimer() {
		this.ticking = false;
		// Because remainingSeconds is zeroed too, getSeconds returns 0 on this player's turn until
		// setTurnTimer or setSeconds runs.
		this.remainingSeconds = 0;
	}

	public final int getSeconds() {
		// On this player's turn, returns the truncated remaining count. Otherwise it returns the
		// full base, such as 36 in an online game.
		if (this.turnTracker.getTurn() == this.turnTracker.getMyFaction()) return (int) this.remainingSeconds;
		else return (int) this.baseSeconds;
	}
}
