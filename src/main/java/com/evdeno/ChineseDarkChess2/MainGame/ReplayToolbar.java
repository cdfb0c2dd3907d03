/*
 * Builds the replay control bar. A panel sprite goes on the ToolBack layer and seven control
 * sprites go on the ToolToy layer, all placed at offsets from one fixed origin. Several controls
 * share a position (play with pause, fast with forward, slow with back), and the play mode picks
 * which member of each pair is visible. The constructor ends with the whole bar hidden, and show()
 * later reveals it.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.AUtility.SceneLayer;
import com.evdeno.ChineseDarkChess2.Store.ActionList;
import com.evdeno.ChineseDarkChess2.protocol.Util;

import org.anddev.andengine.entity.sprite.Sprite;

public final class ReplayToolbar {
	private float originX;
	private float originY;
	boolean recording = false;
	private Sprite panelSprite;
	private Sprite playButton;
	private Sprite pauseButton;
	private Sprite fastButton;
	private Sprite slowButton;
	private Sprite forwardButton;
	private Sprite backButton;
	private Sprite zeroButton;
	int selectedIndex = -1;
	boolean enabled = true;

	
	private PlayMode mode;
	
	/**
	 * Supplies texture regions through settings and the scene whose layers hold every sprite of
	 * the bar.
	 */
	GameScene game;
	/**
	 * Created empty by the constructor, so each toolbar starts with its own action list.
	 */
	com.evdeno.ChineseDarkChess2.Store.ActionList store;
	
	public ReplayToolbar(GameScene game, float x, float y) {
		this.game = game;
		// Fixed origin. Every sprite below is placed relative to (380, -5), so the play button
		// lands at (430, 65) and the zero button at (530, 65).
		originX = 380;
		originY = -5;
		
		store = new ActionList();
		
		// The panel is only attached to the ToolBack layer and is never registered as a touch
		// area, so it draws behind the controls but takes no touches.
		panelSprite = new Sprite(originX, originY, this.game.settings.getRegion(ReplayControl.ReplayPannel.name()));
		this.game.scene.getChild(SceneLayer.ToolBack.ordinal()).attachChild(panelSprite);
		
		
		playButton = new PlayButton(this, originX + 50, originY + 70, this.game.settings.getRegion(ReplayControl.Play.name()));
		// Each control is both registered as a touch area and attached to the ToolToy layer.
		// Registration is what routes touches to its onAreaTouched, and attaching is what draws
		// it.
		this.game.scene.registerTouchArea(playButton, SceneLayer.ToolToy.ordinal());
		this.game.scene.getChild(SceneLayer.ToolToy.ordinal()).attachChild(playButton);
		
		// Pause sits exactly on top of play, both at origin + (50, 70), so only one of them should
		// be visible at a time.
		pauseButton = new PauseButton(this, originX + 50, originY + 70, this.game.settings.getRegion(ReplayControl.Pause.name()));
		this.game.scene.registerTouchArea(pauseButton, SceneLayer.ToolToy.ordinal());
		this.game.scene.getChild(SceneLayer.ToolToy.ordinal()).attachChild(pauseButton);
		
		
		fastButton = new FastButton(this, originX + 250, originY + 70, this.game.settings.getRegion(ReplayControl.Fast.name()));
		this.game.scene.registerTouchArea(fastButton, SceneLayer.ToolToy.ordinal());
		this.game.scene.getChild(SceneLayer.ToolToy.ordinal()).attachChild(fastButton);
		
		slowButton = new SlowButton(this, originX + 200, originY + 70, this.game.settings.getRegion(ReplayControl.Slow.name()));
		this.game.scene.registerTouchArea(slowButton, SceneLayer.ToolToy.ordinal());
		this.game.scene.getChild(SceneLayer.ToolToy.ordinal()).attachChild(slowButton);
		
		// Forward shares fast's position (+250) and back shares slow's (+200), so these pairs are
		// also switched by mode.
		forwardButton = new ReplayForwardButton(this, originX + 250, originY + 70, this.game.settings.getRegion(ReplayControl.Forward.name()));
		this.game.scene.registerTouchArea(forwardButton, SceneLayer.ToolToy.ordinal());
		this.game.scene.getChild(SceneLayer.ToolToy.ordinal()).attachChild(forwardButton);
		
		backButton = new ReplayBackButton(this, originX + 200, originY + 70, this.game.settings.getRegion(ReplayControl.Back.name()));
		this.game.scene.registerTouchArea(backButton, SceneLayer.ToolToy.ordinal());
		this.game.scene.getChild(SceneLayer.ToolToy.ordinal()).attachChild(backButton);
		
		
		// Zero sits at +150, between play/pause and the slow/back pair.
		zeroButton = new IgnoreTouchSprite(this, originX + 150, originY + 70, this.game.settings.getRegion(ReplayControl.Zero.name()));
		this.game.scene.registerTouchArea(zeroButton, SceneLayer.ToolToy.ordinal());
		this.game.scene.getChild(SceneLayer.ToolToy.ordinal()).attachChild(zeroButton);
		
		
		
		// The mode is set to PauseManual just before the test, so the second branch runs. Pause,
		// forward, back and zero become visible, while play, fast and slow are hidden.
		this.mode = PlayMode.PauseManual;
		if (this.mode == PlayMode.Normal) {
			Util.setShapeVisible(playButton, true);
			Util.setShapeVisible(pauseButton, false);
			Util.setShapeVisible(fastButton, true);
			Util.setShapeVisible(slowButton, true);
			Util.setShapeVisible(forwardButton, false);
			Util.setShapeVisible(backButton, false);
			Util.setShapeVisible(zeroButton, false);
		}
		else if (this.mode == PlayMode.PauseManual) {
			Util.setShapeVisible(playButton, false);
			Util.setShapeVisible(pauseButton, true);
			Util.setShapeVisible(fastButton, false);
			Util.setShapeVisible(slowButton, false);
			Util.setShapeVisible(forwardButton, true);
			Util.setShapeVisible(backButton, true);
			Util.setShapeVisible(zeroButton, true);
		}
		// Moves are recorded from the start; the Replay branch of GameScene turns this off.
		recording = true;
		
		// This hides the panel and all seven controls after the mode block has run, so nothing of
		// the bar shows until show() is called.
		this.setControlsVisible(false);
	
	}

	/**
	 * Applies one visibility value to the panel and every control through Util.setShapeVisible.
	 */
	private void setControlsVisible(boolean value) {
		Util.setShapeVisible(panelSprite, value);
		Util.setShapeVisible(playButton, value);
		Util.setShapeVisible(pauseButton, value);
		Util.setShapeVisible(fastButton, value);
		Util.setShapeVisible(slowButton, value);
		Util.setShapeVisible(forwardButton, value);
		Util.setShapeVisible(backButton, value);
		Util.setShapeVisible(zeroButton, value);

		Util.setShapeVisible(playButton, value);
		Util.setShapeVisible(pauseButton, value);
		Util.setShapeVisible(fastButton, value);
		Util.setShapeVisible(slowButton, value);
		Util.setShapeVisible(forwardButton, value);
		Util.setShapeVisible(backButton, value);
		Util.setShapeVisible(zeroButton, value);
	}
	
	/**
	 * Reveals the panel and every control in one call.
	 */
	public final void show() {
		this.setControlsVisible(true);
	}
}
