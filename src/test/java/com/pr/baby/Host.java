package com.pr.baby;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;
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

	/**
	 * The system's media store, which an app targeting an old SDK hands a camera's file Uri to:
	 * a file scans to its own Uri, and a query answers the path in data (a recorded video).
	 */
	public static class Media extends ContentProvider {
		public static String data;

		public boolean onCreate() { return true; }
		public Bundle call(String m, String a, Bundle e) {
			Bundle b = new Bundle();
			b.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(a)));
			return b;
		}
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.MediaColumns.DATA });
			c.addRow(new Object[] { data });
			return c;
		}
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}
}
