/*
 * Checks recording of height and weight. It covers the profile screen, which validates input,
 * takes a camera photo and saves or edits a record, and the history list with its detail, delete
 * and modify actions. baby creates a fresh database with the standard table and one current baby,
 * rec inserts records dated a number of days after BIRTH, and records reads them back. This lets
 * tests seed data without going through the screens, and ChartTest reuses these helpers.
 */
package com.pr.baby.ui.wheight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pr.baby.Host;
import com.pr.baby.R;
import com.pr.baby.app.AppSession;
import com.pr.baby.factory.DatabaseFactory;
import com.pr.baby.modle.BabyInfo;
import com.pr.baby.modle.BabyWheight;
import com.pr.baby.util.ImageUtil;

import java.io.File;
import java.time.LocalDate;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WheightTest extends Host {
	/**
	 * Record dates are built from this value, so a record's shown date is BIRTH plus its day
	 * count.
	 */
	static final String BIRTH = "2020-01-01";

	/** A current boy born on BIRTH, with the standard table loaded. */
	public static Context baby() {
		Context ctx = RuntimeEnvironment.getApplication();
		AppSession.initApp();
		AppSession.initDatabase(ctx);
		AppSession.initAppSdDir(ctx);
		AppSession.initStdWheight(ctx);
		// The name "bb" here must match the name rec stores on each record.
		AppSession.babyInfo = new BabyInfo(0, "bb", BIRTH, 3f, 50f, null, 1);
		DatabaseFactory.getInstance().saveBabyInfo(ctx, AppSession.babyInfo);
		return ctx;
	}

	/** Saves a record made the given number of days after birth. */
	public static void rec(int days, float h, float w, String pic) {
		// The constructor takes weight before height, the reverse of rec's parameters.
		// LocalDate.toString gives the yyyy-MM-dd form that the tests compare as text.
		BabyWheight r = new BabyWheight(-1, "bb", w, h, LocalDate.parse(BIRTH).plusDays(days).toString(), pic);
		// saveBabyWheight reports success as a boolean, which is checked so that a failed insert
		// stops the test here.
		assertTrue(DatabaseFactory.getInstance().saveBabyWheight(RuntimeEnvironment.getApplication(), r));
	}

	static List<?> records() {
		return DatabaseFactory.getInstance().readBabyWheights(RuntimeEnvironment.getApplication());
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void recordsHeightAndWeightWithAPhotoAndAnEditKeepsItsDate() throws Exception {
		baby();
		WheightProfileActivity a = Robolectric.buildActivity(WheightProfileActivity.class).setup().get();
		View save = a.findViewById(R.id.profile_save_btn);
		save.performClick();
		// Height is checked before weight, so an empty form reports the missing height first.
		assertEquals(a.getString(R.string.toast_height_must), ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.height_profile_et)).setText("65.5");
		save.performClick();
		assertEquals(a.getString(R.string.toast_weight_must), ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.weight_profile_et)).setText("7.2");

		a.findViewById(R.id.head_img).performClick();
		IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The camera is asked for a picture with request code 2, and the bitmap comes back in the
		// result's "data" extra.
		assertEquals(2, camera.requestCode);
		Bitmap shot = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", shot));
		// The returned bitmap is written as exactly one JPEG in the record picture folder.
		File[] pics = new File(AppSession.getWheightDir(a) + "pic/").listFiles();
		assertEquals(1, pics.length);
		assertTrue(pics[0].getName().endsWith(".jpg"));
		Bitmap shown = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.head_img)).getDrawable()).getBitmap();
		// the saved file, drawn into a new (round-cornered) bitmap
		assertTrue(shadowOf(shown).getDescription().contains("Bitmap for file:" + pics[0].getPath()));

		save.performClick();
		assertEquals(a.getString(R.string.toast_save_success), ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertTrue(a.isFinishing());
		BabyWheight r = (BabyWheight) records().get(0);
		assertEquals(1, records().size());
		// A new record is dated today, and its path points at the saved photo.
		assertEquals(LocalDate.now().toString(), r.getDate());
		assertEquals(65.5f, r.getHeight(), 0);
		assertEquals(7.2f, r.getWeight(), 0);
		assertEquals(pics[0].getPath(), r.getPicPath());

		// an older record, edited: same row, same date
		rec(200, 60f, 6f, null);
		// Here records() returns the row rec just added first, not today's record.
		BabyWheight old = (BabyWheight) records().get(0);
		Intent edit = new Intent(a, WheightProfileActivity.class).putExtra("babywheight", old);
		WheightProfileActivity e = Robolectric.buildActivity(WheightProfileActivity.class, edit).setup().get();
		EditText height = e.findViewById(R.id.height_profile_et);
		// The form is filled from the record, with the height shown as "60.0".
		assertEquals("60.0", height.getText().toString());
		height.setText("61");
		e.findViewById(R.id.profile_save_btn).performClick();
		// There are still two rows, because saving the edit updated the row rather than adding
		// one.
		assertEquals(2, records().size());
		BabyWheight edited = (BabyWheight) records().get(0);
		assertEquals(old.getId(), edited.getId());
		assertEquals("2020-07-19", edited.getDate());
		assertEquals(61f, edited.getHeight(), 0);
	}

	@Test
	public void listsRecordsNewestFirstDeletesModifiesAndShowsDetail() throws Exception {
		Context ctx = baby();
		WheightListActivity a = Robolectric.buildActivity(WheightListActivity.class).setup().get();
		// An empty history opens the profile screen for a result with request code 3.
		IntentForResult add = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(WheightProfileActivity.class.getName(), add.intent.getComponent().getClassName());
		assertEquals(3, add.requestCode);

		String pic = AppSession.createWheightPic(ctx);
		ImageUtil.saveBitmapAsJPG(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888), pic);
		rec(100, 60f, 6f, null);
		rec(200, 65.5f, 7.2f, pic);
		// Returning RESULT_OK reloads the list. Rows appear only after the list lays them out,
		// hence the wait for two children.
		shadowOf(a).receiveResult(add.intent, Activity.RESULT_OK, new Intent());
		ListView lv = a.findViewById(R.id.wheight_history_list);
		assertTrue(idleUntil(() -> lv.getChildCount() == 2, 5000));
		View row = lv.getChildAt(0);
		assertEquals("2020-07-19", text(row, R.id.wheight_date_text));
		// In the list, height and weight carry "CM" and "KG" suffixes with no space, while the
		// detail screen puts a space before the unit.
		assertEquals("65.5CM", text(row, R.id.wheight_height_text));
		assertEquals("7.2KG", text(row, R.id.wheight_weight_text));
		assertEquals(R.drawable.list_item_blue, shadowOf(row.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.list_item_red, shadowOf(lv.getChildAt(1).getBackground()).getCreatedFromResId());

		// tapping the older record opens the detail there; selecting the other picture shows it
		lv.performItemClick(lv.getChildAt(1), 1, 1);
		Intent detail = shadowOf(a).getNextStartedActivity();
		// The detail screen receives the tapped position as cur_pos and shows that record first,
		// the 100-day one with height 60.0.
		assertEquals(1, detail.getIntExtra("cur_pos", -1));
		WheightDetailActivity d = Robolectric.buildActivity(WheightDetailActivity.class, detail).setup().get();
		View root = d.getWindow().getDecorView();
		assertEquals("2020-04-10", text(root, R.id.baby_detail_title));
		assertEquals("60.0 CM", text(root, R.id.detail_baby_height_tv));
		((Gallery) d.findViewById(R.id.baby_detail_gallery)).setSelection(0);
		// Changing the gallery selection updates the title and figures only after the selection is
		// handled, hence the wait.
		assertTrue(idleUntil(() -> text(root, R.id.baby_detail_title).equals("2020-07-19"), 5000));
		assertEquals("65.5 CM", text(root, R.id.detail_baby_height_tv));
		assertEquals("7.2 KG", text(root, R.id.detail_baby_weight_tv));

		// long press: delete the newest (row and picture), then modify the one left
		lv.getChildAt(0).showContextMenu();
		// Context menu item 0 deletes: the row leaves the database and its picture file is
		// removed.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		assertEquals(1, records().size());
		assertFalse(new File(pic).exists());
		assertTrue(idleUntil(() -> lv.getChildCount() == 1, 5000));
		lv.getChildAt(0).showContextMenu();
		// Item 1 modifies: the profile screen opens for a result with request code 3, with the
		// record in the "babywheight" extra.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		IntentForResult modify = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(3, modify.requestCode);
		// The remaining record is the 100-day one.
		assertEquals("2020-04-10", ((BabyWheight) modify.intent.getSerializableExtra("babywheight")).getDate());
		// deleting the last one empties the list as the new record screen opens
		lv.getChildAt(0).showContextMenu();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		// The adapter is empty immediately after the delete, without any wait.
		assertEquals(0, lv.getAdapter().getCount());
	}
}
