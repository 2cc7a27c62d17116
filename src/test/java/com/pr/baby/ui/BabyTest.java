/*
 * Drives the baby screens through Robolectric against a fresh database and SD directory set up
 * before each test. Babies are added by name from EnterActivity. A profile is filled in
 * ProfileActivity, with a header picture picked from the gallery or the camera and then cropped.
 * Babies are chosen or deleted from a list dialog or SelectBabyActivity. After each step the tests
 * check the BabyBusinessHelper rows, the header files on disk and the next started activity, with
 * idleUntil waiting for work the UI finishes after a click.
 */
package com.pr.baby.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pr.baby.Host;
import com.pr.baby.R;
import com.pr.baby.app.AppSession;
import com.pr.baby.db.BabyBusinessHelper;
import com.pr.baby.factory.DatabaseFactory;
import com.pr.baby.modle.BabyInfo;
import com.pr.baby.util.ImageUtil;

import java.io.File;
import java.time.Duration;
import java.util.Calendar;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BabyTest extends Host {
	/**
	 * Application context, shared by the database and directory helpers.
	 */
	private Context ctx;
	/**
	 * Database helper from DatabaseFactory, used to set up and check stored babies.
	 */
	private BabyBusinessHelper db;

	/**
	 * Initialises the session, the database and the SD directories in that order, since the helper
	 * and the header directory rely on them.
	 */
	@Before
	public void prepare() {
		ctx = RuntimeEnvironment.getApplication();
		AppSession.initApp();
		AppSession.initDatabase(ctx);
		AppSession.initAppSdDir(ctx);
		db = DatabaseFactory.getInstance();
	}

	/**
	 * Adds a baby by name and reads it back. Birth and picture are saved only when a birth is
	 * given, so a null birth leaves a baby with no birth.
	 */
	private BabyInfo baby(String name, String birth, String pic) throws Exception {
		db.addBaby(ctx, name);
		BabyInfo b = (BabyInfo) db.getBabyInfo(ctx, name);
		if (birth != null) {
			b.setBirth(birth);
			b.setPicPath(pic);
			db.saveBabyInfo(ctx, b);
		}
		return b;
	}

	/**
	 * Writes a blank 60x60 JPEG named h.jpg into the header directory and returns its path.
	 */
	private String headerFile() {
		String pic = AppSession.getHeaderDir(ctx) + "h.jpg";
		ImageUtil.saveBitmapAsJPG(Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888), pic);
		return pic;
	}

	/** Clicks a dialog button; its listener has run once the dialog has closed. */
	private static void press(AlertDialog d, int button) throws Exception {
		d.getButton(button).performClick();
		// Fails the test if the dialog is still showing after 3000 ms.
		assertTrue(idleUntil(() -> !d.isShowing(), 3000));
	}

	/**
	 * Class name of the next activity the given activity started, taken from its shadow.
	 */
	private static String next(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void addBabyByName() throws Exception {
		// A two-character-or-longer expectation is the toast an invalid name gives. A single digit
		// is the baby count expected after a valid add. Adding 小明 a second time leaves the count
		// at 2, so a duplicate name adds no row.
		String[][] cases = { { "", "宝贝姓名不能为空!" }, { "a b", "格式错误（1-10位的中文,字母,数字,下划线）" },
				{ "小明", "1" }, { "lily_2", "2" }, { "小明", "2" } };
		for (String[] c : cases) {
			// A new EnterActivity per case, because each valid add moves on to ProfileActivity.
			EnterActivity enter = Robolectric.buildActivity(EnterActivity.class).setup().get();
			enter.findViewById(R.id.enter_add_baby_btn).performClick();
			AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
			((EditText) shadowOf(d).getView()).setText(c[0]);
			press(d, AlertDialog.BUTTON_POSITIVE);
			if (c[1].length() > 1) {
				assertEquals(c[1], ShadowToast.getTextOfLatestToast());
				// readBabyList answers null, not an empty list, while no baby exists.
				assertNull(db.readBabyList(ctx));
			} else {
				assertEquals(Integer.parseInt(c[1]), db.readBabyList(ctx).size());
				assertEquals(c[0], AppSession.babyInfo.getName());
				assertEquals(ProfileActivity.class.getName(), next(enter));
			}
		}
	}

	/** Picks a header through the app's dialog: gallery (positive) or camera (negative), then the crop. */
	private String pickHeader(ProfileActivity p, int button, int request) throws Exception {
		p.findViewById(R.id.head_img).performClick();
		press((AlertDialog) ShadowDialog.getLatestDialog(), button);
		ShadowActivity s = shadowOf(p);
		IntentForResult pick = s.getNextStartedActivityForResult();
		assertEquals(request, pick.requestCode);
		File tmp = null;
		// The camera path (request 2) hands the camera a file through EXTRA_OUTPUT. Creating that
		// file lets the check after the crop show that the activity removes it.
		if (request == 2) {
			tmp = new File(((Uri) pick.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
			tmp.createNewFile();
		}
		s.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/7")));
		IntentForResult crop = s.getNextStartedActivityForResult();
		// Both the gallery and the camera results lead on to a crop request with code 7.
		assertEquals(7, crop.requestCode);
		s.receiveResult(crop.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
		assertTrue(tmp == null || !tmp.exists());
		File[] headers = new File(AppSession.getHeaderDir(ctx)).listFiles();
		assertEquals(1, headers.length);
		// The stored header is named after the baby plus a 14-digit timestamp.
		assertTrue(headers[0].getName().matches(AppSession.babyInfo.getName() + "_\\d{14}\\.jpg"));
		assertTrue(((ImageView) p.findViewById(R.id.head_img)).getDrawable() instanceof BitmapDrawable);
		return headers[0].getPath();
	}

	private static void setBirth(ProfileActivity p, int y, int m, int d) throws Exception {
		p.findViewById(R.id.dialog_birth).performClick();
		DatePickerDialog dlg = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dlg.updateDate(y, m, d);
		press(dlg, DatePickerDialog.BUTTON_POSITIVE);
	}

	private static String save(ProfileActivity p) throws Exception {
		p.findViewById(R.id.profile_save_btn).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void fillInTheProfile() throws Exception {
		AppSession.babyInfo = baby("小明", null, null);
		ActivityController<ProfileActivity> c = Robolectric.buildActivity(ProfileActivity.class).setup();
		ProfileActivity p = c.get();
		// Positive picks from the gallery, whose request code is 6.
		String pic = pickHeader(p, AlertDialog.BUTTON_POSITIVE, 6);
		// A second crop that returns no picture keeps the first.
		p.findViewById(R.id.head_img).performClick();
		press((AlertDialog) ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
		ShadowActivity s = shadowOf(p);
		s.receiveResult(s.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/7")));
		// The crop returns an Intent without a "data" bitmap, and the saved header stays the
		// single file found earlier.
		s.receiveResult(s.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
		((EditText) p.findViewById(R.id.edit_baby_height)).setText("52.5");
		((EditText) p.findViewById(R.id.edit_baby_weight)).setText("3.4");
		// DatePickerDialog months are zero-based, so 4 yields May and the button shows 2026-05-01.
		setBirth(p, 2026, 4, 1);
		assertEquals("2026-05-01", ((Button) p.findViewById(R.id.dialog_birth)).getText().toString());
		p.findViewById(R.id.girl_radio_btn).performClick();
		save(p);
		assertEquals(MainActivity.class.getName(), next(p));
		// Destroying the activity after a successful save keeps the header file, unlike the
		// unsaved case in the next test.
		c.destroy();
		BabyInfo b = (BabyInfo) db.getBabyInfo(ctx, "小明");
		// The girl radio button stores sex 2.
		assertEquals("2026-05-01 52.5 3.4 2 " + pic,
				b.getBirth() + " " + b.getBirthHeight() + " " + b.getBirthWeight() + " " + b.getSex() + " " + b.getPicPath());
		assertTrue(new File(pic).exists());
	}

	@Test
	public void profileChecksInCodeOrderAndDropsAnUnsavedHeader() throws Exception {
		AppSession.babyInfo = baby("lily_2", null, null);
		// Android 11+ hands the camera's file uri to the media scanner: the host has no media provider.
		Robolectric.buildContentProvider(Media.class).create("media");
		ActivityController<ProfileActivity> c = Robolectric.buildActivity(ProfileActivity.class).setup();
		ProfileActivity p = c.get();
		String pic = pickHeader(p, AlertDialog.BUTTON_NEGATIVE, 2);
		// Each save reports the first missing field in turn: height, weight, birth date, a birth
		// date in the future, then sex.
		assertEquals("请输入出生身高", save(p));
		((EditText) p.findViewById(R.id.edit_baby_height)).setText("52.5");
		assertEquals("请输入出生体重", save(p));
		((EditText) p.findViewById(R.id.edit_baby_weight)).setText("3.4");
		assertEquals("请选择出生日期", save(p));
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		setBirth(p, tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DATE));
		// The message for a future birth date carries surrounding whitespace, hence the trim.
		assertEquals("输入的出生日期不合理", save(p).trim());
		setBirth(p, 2026, 4, 1);
		assertEquals("请选择性别", save(p));
		assertFalse(p.isFinishing());
		c.destroy();
		// Leaving without a successful save deletes the header just picked, and the baby still has
		// no birth.
		assertFalse(new File(pic).exists());
		assertNull(((BabyInfo) db.getBabyInfo(ctx, "lily_2")).getBirth());
	}

	/** Opens the select dialog and lets its list lay out. */
	private static ListView openList(EnterActivity enter) {
		enter.findViewById(R.id.enter_select_baby_btn).performClick();
		// Gives the dialog's list 100 ms on the main looper to lay out its rows before they are
		// read.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
		return (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.baby_name_list);
	}

	@Test
	public void chooseBaby() throws Exception {
		EnterActivity none = Robolectric.buildActivity(EnterActivity.class).setup().get();
		none.findViewById(R.id.enter_select_baby_btn).performClick();
		// With no babies stored, selecting only shows a toast.
		assertEquals("您还没有宝贝，请添加!", ShadowToast.getTextOfLatestToast());

		baby("小明", "2026-05-01", headerFile());
		baby("lily_2", null, null);
		EnterActivity enter = Robolectric.buildActivity(EnterActivity.class).setup().get();
		Gallery g = (Gallery) enter.findViewById(R.id.enter_header_iv);
		ImageView second = (ImageView) g.getAdapter().getView(1, null, g).findViewById(R.id.babay_pic_iv);
		// A baby without a picture is shown with the default header drawable.
		assertEquals(R.drawable.header_default, shadowOf(second.getDrawable()).getCreatedFromResId());
		TextView name = (TextView) enter.findViewById(R.id.baby_name_tv);
		assertEquals("小明", name.getText().toString());
		g.setSelection(1);
		// Selecting a gallery item updates the name text, which happens after the looper runs,
		// hence the wait.
		assertTrue(idleUntil(() -> name.getText().toString().equals("lily_2"), 5000));

		ListView list = openList(enter);
		// List rows alternate the blue and red backgrounds.
		int[] stripes = { R.drawable.list_item_blue, R.drawable.list_item_red };
		for (int i = 0; i < 2; i++) {
			assertEquals(stripes[i], shadowOf(list.getChildAt(i).getBackground()).getCreatedFromResId());
		}
		assertEquals("lily_2", ((TextView) list.getChildAt(1).findViewById(R.id.baby_name)).getText().toString());
		// lily_2 has no birth, so choosing it opens ProfileActivity to complete the profile.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals("lily_2", AppSession.babyInfo.getName());
		assertEquals(ProfileActivity.class.getName(), next(enter));

		enter = Robolectric.buildActivity(EnterActivity.class).setup().get();
		list = openList(enter);
		// 小明 has a birth, so choosing it goes straight to MainActivity.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals(MainActivity.class.getName(), next(enter));

		SelectBabyActivity sel = Robolectric.buildActivity(SelectBabyActivity.class).setup().get();
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
		list = (ListView) sel.findViewById(R.id.baby_name_list);
		// Row 0 (小明) is deleted from SelectBabyActivity. The remaining row, lily_2 without a
		// birth, then opens ProfileActivity, and the select screen finishes.
		deleteRow(list, 0);
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals(ProfileActivity.class.getName(), next(sel));
		assertTrue(sel.isFinishing());
	}

	/**
	 * Waits until every row is laid out before clicking the row's delete button. After confirming,
	 * it waits until the adapter count drops by one.
	 */
	private static void deleteRow(ListView list, int row) throws Exception {
		int n = list.getCount();
		assertTrue(idleUntil(() -> list.getChildCount() == n, 3000));
		list.getChildAt(row).findViewById(R.id.delete_baby).performClick();
		press((AlertDialog) ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(idleUntil(() -> list.getCount() == n - 1, 3000));
	}

	@Test
	public void deleteBaby() throws Exception {
		String pic = headerFile();
		baby("小明", "2026-05-01", pic);
		baby("lily_2", null, null);
		EnterActivity enter = Robolectric.buildActivity(EnterActivity.class).setup().get();
		ListView list = openList(enter);
		Dialog listDialog = ShadowDialog.getLatestDialog();
		Gallery g = (Gallery) enter.findViewById(R.id.enter_header_iv);
		TextView name = (TextView) enter.findViewById(R.id.baby_name_tv);

		deleteRow(list, 0);
		assertNull(db.getBabyInfo(ctx, "小明"));
		// Deleting a baby also removes its header file from disk.
		assertFalse(new File(pic).exists());
		assertEquals(1, list.getCount());
		assertEquals(1, g.getAdapter().getCount());
		assertEquals("lily_2", name.getText().toString());
		// The list dialog stays open while a baby remains.
		assertTrue(listDialog.isShowing());

		deleteRow(list, 0);
		assertNull(db.readBabyList(ctx));
		// Deleting the last baby closes the dialog, empties the gallery and clears the name text.
		assertFalse(listDialog.isShowing());
		assertEquals(0, g.getAdapter().getCount());
		assertEquals("", name.getText().toString());
	}

	@Test
	public void saveBabyInfoInsertsANewNameAndUpdatesByName() throws Exception {
		// A null baby answers -1.
		assertEquals(-1, db.saveBabyInfo(ctx, null));
		BabyInfo b = new BabyInfo(-1, "小明", "2026-05-01", 3.4f, 52.5f, null, 2);
		// A new name is inserted, and a positive value comes back.
		assertTrue(db.saveBabyInfo(ctx, b) > 0);
		b.setBirth("2026-05-02");
		b.setSex(1);
		// Saving the same name again updates that row: one baby remains, with the new birth and
		// sex.
		db.saveBabyInfo(ctx, b);
		assertEquals(1, db.readBabyList(ctx).size());
		BabyInfo stored = (BabyInfo) db.getBabyInfo(ctx, "小明");
		assertEquals("2026-05-02 1", stored.getBirth() + " " + stored.getSex());
	}

	@Test
	public void deleteCascadesOnlyToThatBabysRecordsAndFiles() throws Exception {
		BabyInfo a = baby("小明", "2026-05-01", null);
		baby("lily_2", null, null);
		String[] f = new String[5];
		for (int i = 0; i < f.length; i++) {
			// f[1] is the event picture f[0]'s full-size photo beside it
			f[i] = i == 1 ? f[0] + ".jpg" : AppSession.getEventDir(ctx) + "pic/" + i;
			new File(f[i]).createNewFile();
		}
		// db.save inserts a row into the named table, taking column names and values from the map.
		db.save(ctx, "table_baby_event", Map.of("baby_name", "小明", "pic_paths", f[0], "sound_paths", f[2]));
		db.save(ctx, "table_baby_wheight", Map.of("baby_name", "小明", "pic_path", f[3]));
		db.save(ctx, "table_baby_event", Map.of("baby_name", "lily_2", "pic_paths", f[4]));

		// A BabyInfo with no name matches nothing, so both babies remain.
		db.deleteBabyInfo(ctx, new BabyInfo());
		assertEquals(2, db.readBabyList(ctx).size());
		db.deleteBabyInfo(ctx, a);
		assertEquals("lily_2", ((BabyInfo) db.readBabyList(ctx).get(0)).getName());
		assertEquals(1, db.readBabyList(ctx).size());
		assertEquals("lily_2", db.executeQuery(ctx, "select baby_name from table_baby_event").get(0).get("baby_name"));
		assertEquals(1, db.executeQuery(ctx, "select * from table_baby_event").size());
		assertEquals(0, db.executeQuery(ctx, "select * from table_baby_wheight").size());
		for (int i = 0; i < f.length; i++) {
			// Only lily_2's file f[4] survives. 小明's event picture, its full-size photo, its sound
			// file and its weight picture are all deleted with the baby.
			assertEquals(i == 4, new File(f[i]).exists());
		}
	}
}
