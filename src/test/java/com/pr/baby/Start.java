package com.pr.baby;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pr.baby.ui.EnterActivity;
import com.pr.baby.ui.LoadingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/**
 * Starts the app with Robolectric as the Android host: launches LoadingActivity as the launcher
 * would, lets the loading run until it opens EnterActivity, opens that and prints each screen
 * reached. Run it with: mvn -q test -Dtest=Start
 */
public class Start extends Host {
	@Test
	public void start() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Activity loading = Robolectric.buildActivity(LoadingActivity.class, launch).setup().get();
		System.out.println("screen: " + loading.getClass().getSimpleName());
		ShadowActivity shadow = shadowOf(loading);
		idleUntil(() -> shadow.peekNextStartedActivity() != null, 20000);
		Intent next = shadow.getNextStartedActivity();
		Activity enter = Robolectric.buildActivity(EnterActivity.class, next).setup().get();
		System.out.println("screen: " + enter.getClass().getSimpleName());
	}
}
