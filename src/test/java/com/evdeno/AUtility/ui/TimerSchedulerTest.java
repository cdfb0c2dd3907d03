/*
 * Drives a TimerScheduler built on a real engine scene, moving the main looper's clock forward so
 * the engine's ticks run the timers. One test checks a one-shot delay and the other a repeating
 * timer, and both count runs in the fired field. JUnit makes a new test instance for each test, so
 * the count starts at 0 each time.
 */
package com.evdeno.AUtility.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evdeno.AUtility.SceneLayer;

import java.time.Duration;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimerSchedulerTest {

	/** A bare game screen; its engine ticks the scene on the main looper while resumed. */
	public static class GameActivity extends BaseGameActivity {
		Scene scene;

		@Override
		public Engine onLoadEngine() {
			return new EngineFactory(this).createEngine(true, ScreenOrientation.LANDSCAPE);
		}

		@Override
		public void onLoadResources() {
		}

		@Override
		public Scene onLoadScene() {
			// One child layer per SceneLayer constant. The scene is kept in a field so the @Before
			// method can hand it to the scheduler.
			this.scene = new Scene(SceneLayer.values().length);
			return this.scene;
		}

		@Override
		public void onLoadComplete() {
		}
	}

	private TimerScheduler scheduler;
	private int fired;

	@Before
	public void startGame() {
		// setup() takes the activity through create, start and resume, which loads the engine and
		// the scene.
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		this.scheduler = new TimerScheduler(activity.scene);
	}

	private void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void delayedTaskRunsOnce() {
		this.scheduler.runAfter(1.5f, new Runnable() {
			@Override
			public void run() {
				fired++;
			}
		});
		// With a 1.5 s delay, nothing has run after 1 s, one run has happened after 2 s, and the
		// count is still one after 7 s, so the task does not repeat.
		idleFor(1000);
		assertEquals(0, this.fired);
		idleFor(1000);
		assertEquals(1, this.fired);
		idleFor(5000);
		assertEquals(1, this.fired);
	}

	@Test
	public void autoResetTimerRepeats() {
		this.scheduler.scheduleTimer(1f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				fired++;
			}
		});
		// A 1 s period with auto reset fires at 1, 2 and 3 s within 3.5 s, so the count is 3.
		idleFor(3500);
		assertEquals(3, this.fired);
	}
}
