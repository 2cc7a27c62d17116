package com.pr.baby;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The host's part under Robolectric. Frames wait for the clock, so the app's endless animations
 * do not keep the main looper busy forever; the clock must then move for a frame (and what waits
 * behind a layout pass) to run. idleUntil moves it along with real time, so that what background
 * threads post to the paused main looper runs, until the condition holds.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {
	@Before
	public void pauseFrames() {
		ShadowChoreographer.setPaused(true);
	}

	public static boolean idleUntil(BooleanSupplier condition, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			Thread.sleep(50);
		}
	}
}
