package com.evdeno.AUtility.scene;

import com.evdeno.AUtility.store.FontStore;
import com.evdeno.AUtility.store.SoundStore;
import com.evdeno.AUtility.store.TextureStore;
import com.evdeno.AUtility.ui.DialogHelper;
import com.evdeno.AUtility.ui.TimerScheduler;

import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * A base class for managing different resources and having timed execution.
 */
public abstract class TimedSceneController {
	public BaseGameActivity activity;

	public Scene scene;

	public TimerScheduler timers;

	public DialogHelper dialogs;

	public SoundStore soundStore;

	public TextureStore settings;

	public FontStore keyValueStore;

	/**
	 * FastTickCallback checks this on every tick. Clearing it silences onFastTick while the timer
	 * stays registered with the scene.
	 */
	protected boolean startedFast;
	
	public boolean paused;

	protected boolean startedSecond;

	private TimerHandler fastTimer;

	private TimerHandler secondTimer;

	public boolean finished;

	/**
	 * Constructor.
	 * 
	 * @param activity
	 *            the activity that owns this scene
	 * @param scene
	 *            the Scene that will be operated on
	 */
	public TimedSceneController(BaseGameActivity activity, Scene scene) {
		this.startedFast = false;
		this.paused = false;
		this.startedSecond = false;
		this.finished = false;
		this.activity = activity;
		this.scene = scene;
		this.timers = new TimerScheduler(this.scene);
		this.dialogs = new DialogHelper(this.activity);
		// Fires every 0.025 s, so 40 ticks per second. It has no effect until startFastTicks
		// registers it with the scene.
		this.fastTimer = new TimerHandler(
				0.025f, true, new FastTickCallback(this));
		
		// Fires once per second, but only after startSecondTicks registers it.
		this.secondTimer = new TimerHandler(
				1.0f, true, new SecondTickCallback(this));
	}
	
	/**
	 * Start a high-speed timer.
	 */
	public final void startFastTicks() {
		// Later calls do nothing until startedFast is cleared, and the handler is added to the
		// scene once.
		if (this.startedFast == false) {
			this.startedFast = true;
			this.scene.unregisterUpdateHandler(this.fastTimer);
			this.scene.registerUpdateHandler(this.fastTimer);
		}
	}

	/**
	 * Start a slow timer.
	 */
	public final void startSecondTicks() {
		// Later calls do nothing until startedSecond is cleared, and the handler is added to the
		// scene once.
		if (this.startedSecond == false) {
			this.startedSecond = true;
			this.scene.unregisterUpdateHandler(this.secondTimer);
			this.scene.registerUpdateHandler(this.secondTimer);
		}
	}

	/**
	 * When the high-speed timer comes.
	 */
	protected void onFastTick() {
		return;
	}

	/**
	 * When the slow timer comes.
	 */
	protected void onSecondTick() {
		return;
	}

	/**
	 * Quit the controller.
	 */
	public final void finish() {
		// The flag is set before the activity is asked to finish.
		this.finished = true;
		this.activity.finish();
	}

}
