/*
 * Checks the home screen, the "more" screen, the about and recommend pages and a few custom
 * widgets through Robolectric. MainActivity's buttons and menu start the four feature screens and
 * the info pages. The last menu item, like the more screen's update button, starts an update check
 * whose progress dialog closes by itself. The back key asks for confirmation, and only the
 * positive button finishes the activity.
 */
package com.pr.baby.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.pr.baby.Host;
import com.pr.baby.R;
import com.pr.baby.app.AppSession;
import com.pr.baby.ui.event.EventListActivity;
import com.pr.baby.ui.wheight.WheightListActivity;
import com.pr.baby.view.UserTakePic;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import zgx.widget.TristateButton;
import zgx.widget.ZgxActivity;

public class HomeTest extends Host {

	@Before
	public void prepare() {
		// Resets the session before each test, because MainActivity sets AppSession.isEnterInMain.
		AppSession.initApp();
	}

	/**
	 * Class name of the next activity the given activity started.
	 */
	private static String next(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	/** The update check shows its progress dialog until the (absent) notice server answers. */
	private static void checksForUpdate(Runnable click) throws Exception {
		click.run();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof ProgressDialog && d.isShowing());
		// Allows up to 15 s for the check to give up and close its dialog.
		assertTrue(idleUntil(() -> !d.isShowing(), 15000));
	}

	@Test
	public void homeButtonsMenuAndBack() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(AppSession.isEnterInMain);
		int[] buttons = { R.id.go_baby_event_btn, R.id.go_baby_wheight_btn, R.id.go_baby_film_btn, R.id.go_baby_more_btn };
		Class<?>[] screens = { EventListActivity.class, WheightListActivity.class, FilmActivity.class, MoreActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), next(main));
		}

		RoboMenu menu = new RoboMenu(main);
		main.onCreateOptionsMenu(menu);
		// The menu holds four items with ids 0 to 3; the first three open a screen.
		assertEquals(4, menu.size());
		String[] titles = { "关于", "应用推荐", "宝贝信息", "检查更新" };
		Class<?>[] opens = { AboutPage.class, RecommendActivity.class, ProfileActivity.class };
		for (int id = 0; id < 4; id++) {
			assertEquals(titles[id], menu.findItem(id).getTitle().toString());
		}
		for (int id = 0; id < 3; id++) {
			shadowOf(main).clickMenuItem(id);
			assertEquals(opens[id].getName(), next(main));
		}
		// Menu item 3 starts the update check instead of a screen.
		checksForUpdate(() -> shadowOf(main).clickMenuItem(3));

		// The negative button is tried first, so the activity is still alive when the positive one
		// finishes it.
		for (int button : new int[] { AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE }) {
			main.onBackPressed();
			AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
			assertEquals("确定要退出吗？", shadowOf(d).getTitle().toString());
			assertEquals(button == AlertDialog.BUTTON_POSITIVE ? "确定" : "取消", d.getButton(button).getText().toString());
			d.getButton(button).performClick();
			assertTrue(idleUntil(() -> !d.isShowing(), 3000));
			assertEquals(button == AlertDialog.BUTTON_POSITIVE, main.isFinishing());
		}
	}

	@Test
	public void moreButtons() throws Exception {
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		more.findViewById(R.id.more_babyinfo_btn).performClick();
		// The baby info button starts ProfileActivity for a result with request code 4.
		assertEquals(4, shadowOf(more).getNextStartedActivityForResult().requestCode);
		more.findViewById(R.id.more_recommend_btn).performClick();
		assertEquals(RecommendActivity.class.getName(), next(more));
		more.findViewById(R.id.more_about_btn).performClick();
		assertEquals(AboutPage.class.getName(), next(more));
		checksForUpdate(() -> more.findViewById(R.id.more_update_btn).performClick());
		more.findViewById(R.id.back_btn).performClick();
		assertTrue(more.isFinishing());
	}

	@Test
	public void about() {
		AboutPage about = Robolectric.buildActivity(AboutPage.class).setup().get();
		assertTrue(((TextView) about.findViewById(R.id.txt_about)).getText().length() > 0);
		assertTrue(about.findViewById(R.id.img1).getAnimation() != null && about.findViewById(R.id.img2).getAnimation() != null);
		about.findViewById(R.id.back_btn).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void recommend() throws Exception {
		RecommendActivity rec = Robolectric.buildActivity(RecommendActivity.class).setup().get();
		ListView list = (ListView) rec.findViewById(R.id.recommend_list);
		// The recommend list fills its two rows after the looper runs, so the test waits for them.
		assertTrue(idleUntil(() -> list.getChildCount() == 2, 3000));
		String[] titles = { "淘价", "兜友" };
		int[] icons = { R.drawable.logo_of_taojia, R.drawable.logo_of_sns };
		int[] stripes = { R.drawable.list_item_blue, R.drawable.list_item_red };
		for (int i = 0; i < 2; i++) {
			View row = list.getChildAt(i);
			assertEquals(titles[i], ((TextView) row.findViewById(R.id.title_tv)).getText().toString());
			assertTrue(((TextView) row.findViewById(R.id.instro_tv)).getText().length() > 0);
			assertEquals(icons[i], shadowOf(row.findViewById(R.id.icon_iv).getBackground()).getCreatedFromResId());
			assertEquals(stripes[i], shadowOf(row.getBackground()).getCreatedFromResId());
		}
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent view = shadowOf(rec).getNextStartedActivity();
		// The first entry opens its download page with ACTION_VIEW.
		assertEquals(Intent.ACTION_VIEW + " http://apk.gfan.com/Product/App165491.html", view.getAction() + " " + view.getDataString());
		list.performItemClick(list.getChildAt(1), 1, 1);
		// The second entry only shows a maintenance toast and starts nothing.
		assertTrue(idleUntil(() -> "该软件正在维护中...".equals(ShadowToast.getTextOfLatestToast()), 3000));
		assertTrue(shadowOf(rec).getNextStartedActivity() == null);
	}

	@Test
	public void widgets() {
		Context ctx = RuntimeEnvironment.getApplication();
		TristateButton b = new TristateButton(ctx);
		List<View> told = new ArrayList<View>();
		b.setOnTextChanged(told::add);
		b.setOnClickListener(v -> told.clear());
		b.setTextArray("一", "二", "三");
		// Each click moves to the next text and wraps from the third back to the first.
		for (String text : new String[] { "二", "三", "一" }) {
			b.performClick();
			assertEquals(text, b.getText().toString());
		}
		// The count of 4 follows from when the button calls its text-changed and click listeners
		// during setTextArray and the three clicks.
		assertEquals(4, told.size());

		assertTrue(new UserTakePic(ctx).getChildAt(0) instanceof ImageView);
		// ZgxActivity shows a date picker and a time picker and stays open.
		ZgxActivity z = Robolectric.buildActivity(ZgxActivity.class).setup().get();
		assertTrue(z.findViewById(R.id.dtpicker) instanceof DatePicker);
		assertTrue(z.findViewById(R.id.tmpicker) instanceof TimePicker);
		assertFalse(z.isFinishing());
	}
}
