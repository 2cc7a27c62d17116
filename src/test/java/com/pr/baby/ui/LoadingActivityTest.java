/*
 * Runs the first launch. LoadingActivity starts MsgService and reveals its intro views. It also
 * creates the app's SD directories and loads the standard growth table for both sexes before it
 * opens EnterActivity. EnterActivity then shows an empty name and the default header, because no
 * baby exists yet.
 */
package com.pr.baby.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pr.baby.Host;
import com.pr.baby.R;
import com.pr.baby.factory.DatabaseFactory;
import com.pr.baby.service.MsgService;
import com.pr.baby.util.FileXUtil;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class LoadingActivityTest extends Host {

	@Test
	public void firstLaunchPreparesTheAppThenOpensTheEnterScreen() throws Exception {
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		// The service is started from the application, so it is read from the application's
		// shadow.
		assertEquals(MsgService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

		ShadowActivity shadow = shadowOf(loading);
		// Preparation runs over time on the looper. The test waits up to 20 s for the next
		// activity to be started.
		assertTrue(idleUntil(() -> shadow.peekNextStartedActivity() != null, 20000));
		// By the time EnterActivity starts, the title and all five rows are visible.
		for (int id : new int[] { R.id.lovebaby, R.id.row_one, R.id.row_two, R.id.row_three, R.id.row_four, R.id.row_five }) {
			assertEquals(View.VISIBLE, loading.findViewById(id).getVisibility());
		}
		Intent next = shadow.getNextStartedActivity();
		assertEquals(EnterActivity.class.getName(), next.getComponent().getClassName());

		String root = FileXUtil.getSDPath(null) + "pr_baby/";
		// Every working directory is created under pr_baby on the SD path.
		for (String dir : new String[] { "header", "event/pic", "event/audio", "event/vedio", "wheight/pic", "chart", "backup" }) {
			assertTrue(dir, new File(root + dir).isDirectory());
		}
		for (int sex = 1; sex <= 2; sex++) {
			// Both sexes get the full 47-row table.
			assertEquals(47, DatabaseFactory.getInstance().readStdWheights(loading, sex).size());
		}

		EnterActivity enter = Robolectric.buildActivity(EnterActivity.class, next).setup().get();
		// With no baby, the name is empty and the header shows the default background.
		assertEquals("", ((TextView) enter.findViewById(R.id.baby_name_tv)).getText().toString());
		assertEquals(R.drawable.header_default,
				shadowOf(enter.findViewById(R.id.enter_header_iv).getBackground()).getCreatedFromResId());
	}
}
