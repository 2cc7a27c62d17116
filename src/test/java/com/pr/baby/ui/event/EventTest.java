/*
 * Covers the baby event screens. These are adding an event with text, a camera picture, a recorded
 * video and a star; listing events newest first, with delete and modify from the context menu; and
 * the detail screen with its picture, video and share actions. Further tests check the rules for
 * empty or unsaved input. baby resets the app folders and database and makes one baby current,
 * save and picture seed events directly, and events reads them back with the newest at index 0.
 * takePicture writes a photo at the camera's requested output path and returns RESULT_OK, after
 * which the add screen keeps a full-size picture and a thumbnail side by side.
 */
package com.pr.baby.ui.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.pr.baby.Host;
import com.pr.baby.R;
import com.pr.baby.adapter.EventListAdapter;
import com.pr.baby.app.AppSession;
import com.pr.baby.factory.DatabaseFactory;
import com.pr.baby.modle.BabyEvent;
import com.pr.baby.modle.BabyInfo;
import com.pr.baby.modle.BaseModle;
import com.pr.baby.ui.ShareActivity;
import com.pr.baby.util.DateTimeUtil;
import com.pr.baby.util.ImageUtil;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

public class EventTest extends Host {

	/** Fresh folders and database with the named baby as the current one. */
	public static Context baby(String name) {
		// Every call reinitialises the session, the database and the app folders before adding the
		// baby and making it current.
		Context ctx = RuntimeEnvironment.getApplication();
		AppSession.initApp();
		AppSession.initDatabase(ctx);
		AppSession.initAppSdDir(ctx);
		DatabaseFactory.getInstance().addBaby(ctx, name);
		AppSession.babyInfo = (BabyInfo) DatabaseFactory.getInstance().getBabyInfo(ctx, name);
		// Registers Media as the provider of the media authority and points its data at VIDEO. The
		// content Uri a recorder returns is then read back as that file path.
		Robolectric.setupContentProvider(Media.class, "media");
		Media.data = VIDEO;
		return ctx;
	}

	/** A thumbnail (100x100) and its full-size picture (480x320) as the add screen leaves them. */
	public static String picture(String name) {
		// The thumbnail path is the given name inside the event picture folder, and the full-size
		// file is that path plus ".jpg". The add screen and takePicture use the same pairing.
		String thumb = AppSession.getEventDir(null) + "pic/" + name;
		ImageUtil.saveBitmapAsJPG(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888), thumb);
		ImageUtil.saveBitmapAsJPG(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888), thumb + ".jpg");
		return thumb;
	}

	/**
	 * Casts the drawable to BitmapDrawable, so it only reads images that are shown as bitmaps.
	 */
	public static int width(ImageView iv) {
		return ((BitmapDrawable) iv.getDrawable()).getBitmap().getWidth();
	}

	/**
	 * Title and content are both set to text, and the date is the current time. pic and video may
	 * be null.
	 */
	static void save(Context ctx, String text, String pic, String video, int signed) throws Exception {
		BabyEvent e = new BabyEvent();
		e.setBabyName(AppSession.babyInfo.getName());
		e.setTitle(text);
		e.setContent(text);
		e.setDate(DateTimeUtil.getNowDateTime());
		e.setPicPaths(pic);
		e.setVedioPaths(video);
		e.setSigned(signed);
		DatabaseFactory.getInstance().saveBabyEvent(ctx, e);
	}

	static List<BaseModle> events(Context ctx) {
		// Returns null rather than an empty list when no event is stored, as the empty-input test
		// asserts. Index 0 is the newest event.
		return DatabaseFactory.getInstance().readBabyEvents(ctx, "");
	}

	/** Takes a 960x640 photo with the camera; returns the path the camera wrote. */
	static String takePicture(EventAddActivity add) {
		add.findViewById(R.id.add_pic_btn).performClick();
		IntentForResult shot = shadowOf(add).getNextStartedActivityForResult();
		// Request code 2 marks this result as the camera's for the add screen.
		assertEquals(2, shot.requestCode);
		String out = ((Uri) shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
		// The test writes a 960x640 JPEG where the camera would, then delivers the result with no
		// data intent, because the output path was fixed in the request.
		ImageUtil.saveBitmapAsJPG(Bitmap.createBitmap(960, 640, Bitmap.Config.ARGB_8888), out);
		shadowOf(add).receiveResult(shot.intent, Activity.RESULT_OK, null);
		return out;
	}

	/**
	 * Resolved once with a null context. The provider set up in baby returns this path for the
	 * recorded video.
	 */
	static final String VIDEO = AppSession.getEventDir(null) + "vedio/v.3gp";

	/**
	 * Builds a context menu item whose menu info points at a list position, used as both position
	 * and id, with a null target view. In the tests below, item 0 deletes and item 2 modifies.
	 */
	static MenuItem menuItem(int id, int position) {
		return new RoboMenuItem(id) {
			@Override
			public ContextMenuInfo getMenuInfo() {
				return new AdapterContextMenuInfo(null, position, position);
			}
		};
	}

	@Test
	public void addsAnEventWithTextPictureVideoAndStar() throws Exception {
		Context ctx = baby("宝宝");
		EventAddActivity add = Robolectric.buildActivity(EventAddActivity.class).setup().get();
		String big = takePicture(add);
		// Dropping the 4-character ".jpg" suffix from the full-size path gives the thumbnail path.
		String thumb = big.substring(0, big.length() - 4);
		// The thumbnail is named with the baby's name, an underscore, 14 digits and ".jpg".
		assertTrue(new File(thumb).getName().matches("宝宝_\\d{14}\\.jpg"));
		// The 960-wide shot is kept at 480 wide, and the thumbnail is 100 high.
		assertEquals(480, BitmapFactory.decodeFile(big).getWidth());
		assertEquals(100, BitmapFactory.decodeFile(thumb).getHeight());
		assertEquals(480, width((ImageView) add.findViewById(R.id.event_pic_iv)));
		// One picture per event: the picture button stops responding once a photo is set, and the
		// video button does the same after a recording.
		assertFalse(add.findViewById(R.id.add_pic_btn).isClickable());

		add.findViewById(R.id.add_vedio_btn).performClick();
		IntentForResult rec = shadowOf(add).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, rec.intent.getAction());
		// The recorder returns a content Uri, which the Media provider maps to VIDEO, the path
		// checked as stored below.
		shadowOf(add).receiveResult(rec.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/video/media/1")));
		assertFalse(add.findViewById(R.id.add_vedio_btn).isClickable());

		add.findViewById(R.id.add_star_btn).performClick();
		assertEquals(View.VISIBLE, add.findViewById(R.id.star).getVisibility());
		((EditText) add.findViewById(R.id.content_et)).setText("今天第一次翻身");
		// Saving with content sets RESULT_OK, shows the success toast and finishes, while keeping
		// both picture files.
		add.onClickSave(null);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
		assertTrue(add.isFinishing() && new File(big).isFile() && new File(thumb).isFile());

		BabyEvent e = (BabyEvent) events(ctx).get(0);
		assertEquals("宝宝", e.getBabyName());
		// The title is the content followed by "...", even when the content is short.
		assertEquals("今天第一次翻身...", e.getTitle());
		assertEquals("今天第一次翻身", e.getContent());
		// Only the first 10 characters of the current date-time are stored as the date.
		assertEquals(DateTimeUtil.getNowDateTime().substring(0, 10), e.getDate());
		assertEquals(1, e.getSigned());
		assertEquals(thumb, e.getPicPaths());
		assertEquals(VIDEO, e.getVedioPaths());
	}

	@Test
	public void listShowsNewestFirstAndDeletesOrModifiesFromTheMenu() throws Exception {
		Context ctx = baby("宝宝");
		String thumb = picture("宝宝_20240101120000.jpg");
		// Saved first, so it is the older of the two and ends up in row 1.
		save(ctx, "旧事", null, null, 0);
		save(ctx, "新事", thumb, null, 1);
		EventListActivity list = Robolectric.buildActivity(EventListActivity.class).setup().get();
		ListView lv = list.findViewById(R.id.event_lv);
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("新事", ((TextView) row.findViewById(R.id.event_title_tv)).getText().toString());
		// Row 0 gets the blue item background and row 1 the red one.
		assertEquals(R.drawable.list_item_blue, shadowOf(row.getBackground()).getCreatedFromResId());
		// The 100-pixel thumbnail is shown 50 pixels wide in the row header.
		assertEquals(50, width((ImageView) row.findViewById(R.id.pic_header)));
		assertEquals(R.drawable.video_blue, shadowOf(((ImageView) row.findViewById(R.id.event_pic_flag_iv)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.star_blue, shadowOf(((ImageView) row.findViewById(R.id.event_signed_flag_iv)).getDrawable()).getCreatedFromResId());
		row = lv.getAdapter().getView(1, null, lv);
		assertEquals("旧事", ((TextView) row.findViewById(R.id.event_title_tv)).getText().toString());
		assertEquals(R.drawable.list_item_red, shadowOf(row.getBackground()).getCreatedFromResId());
		// An event without a picture shows the logo and hides both flag icons.
		assertEquals(R.drawable.logo, shadowOf(((ImageView) row.findViewById(R.id.pic_header)).getDrawable()).getCreatedFromResId());
		assertEquals(View.INVISIBLE, row.findViewById(R.id.event_pic_flag_iv).getVisibility());
		assertEquals(View.INVISIBLE, row.findViewById(R.id.event_signed_flag_iv).getVisibility());
		BabyEvent h = new BabyEvent();
		// A picture path with no file behind it makes the row show the loading placeholder.
		h.setPicPaths(new String("hasPic"));
		row = new EventListAdapter(ctx, List.of(h)).getView(0, null, lv);
		assertEquals(R.drawable.loading_image, shadowOf(((ImageView) row.findViewById(R.id.pic_header)).getDrawable()).getCreatedFromResId());

		// Opening the newest event for editing, taking a new photo and then backing out must leave
		// the event's existing picture files in place.
		EventAddActivity add = Robolectric.buildActivity(EventAddActivity.class, new Intent().putExtra("babyevent", events(ctx).get(0))).setup().get();
		takePicture(add);
		add.onClickBack(null);
		assertTrue(new File(thumb).isFile() && new File(thumb + ".jpg").isFile());
		add = Robolectric.buildActivity(EventAddActivity.class, new Intent().putExtra("babyevent", events(ctx).get(0))).setup().get();
		// Saving the edit unchanged keeps the star, signed 1.
		add.onClickSave(null);
		assertEquals(1, ((BabyEvent) events(ctx).get(0)).getSigned());

		// Deleting position 0 removes the newest event from the database, deletes its thumbnail
		// and full-size picture, and drops it from the adapter.
		list.onContextItemSelected(menuItem(0, 0));
		assertEquals(1, events(ctx).size());
		assertFalse(new File(thumb).exists() || new File(thumb + ".jpg").exists());
		assertEquals(1, lv.getAdapter().getCount());

		list.onContextItemSelected(menuItem(2, 0));
		IntentForResult modify = shadowOf(list).getNextStartedActivityForResult();
		// Modify opens the add screen for a result with request code 5, the same code the empty
		// list uses.
		assertEquals(5, modify.requestCode);
		add = Robolectric.buildActivity(EventAddActivity.class, modify.intent).setup().get();
		EditText et = add.findViewById(R.id.content_et);
		assertEquals("旧事", et.getText().toString());
		et.setText("旧事也有新鲜事");
		add.onClickSave(null);
		// Passing the add screen's result back to the list reloads it. The count stays at 1
		// because an edit updates the event rather than inserting a new one.
		shadowOf(list).receiveResult(modify.intent, shadowOf(add).getResultCode(), null);
		assertEquals(1, events(ctx).size());
		assertEquals("旧事也有新鲜事...", ((BabyEvent) lv.getAdapter().getItem(0)).getTitle());
		list.onContextItemSelected(menuItem(0, 0));
		assertEquals(0, lv.getAdapter().getCount());
	}

	@Test
	public void detailShowsTextPictureAndVideoAndShares() throws Exception {
		Context ctx = baby("宝宝");
		String thumb = picture("宝宝_20240101120000.jpg");
		save(ctx, "会叫妈妈了", thumb, VIDEO, 0);
		EventListActivity list = Robolectric.buildActivity(EventListActivity.class).setup().get();
		// Tapping a row starts the detail screen, whose intent is replayed here to build it.
		shadowOf((ListView) list.findViewById(R.id.event_lv)).performItemClick(0);
		EventDetailActivity d = Robolectric.buildActivity(EventDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		assertEquals("会叫妈妈了", ((TextView) d.findViewById(R.id.content_tv)).getText().toString());
		// The detail shows the full-size picture, 480 wide, not the thumbnail.
		assertEquals(480, width((ImageView) d.findViewById(R.id.event_detail_pic_iv)));

		d.findViewById(R.id.show_video_btn).performClick();
		ShadowVideoView video = shadowOf((VideoView) d.findViewById(R.id.video_view));
		assertEquals(VIDEO, video.getVideoPath());
		// While the video plays, the video button's action hides the picture layout and the share
		// button. The picture button then stops the video and shows the picture again.
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		assertEquals(View.VISIBLE, d.findViewById(R.id.video_layout).getVisibility());
		assertEquals(View.GONE, d.findViewById(R.id.pic_layout).getVisibility());
		assertEquals(View.GONE, d.findViewById(R.id.share_btn).getVisibility());
		d.findViewById(R.id.show_pic_btn).performClick();
		assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
		assertEquals(View.VISIBLE, d.findViewById(R.id.pic_layout).getVisibility());

		// Tapping the picture opens the full-screen viewer, which also shows the 480-wide file.
		d.findViewById(R.id.event_detail_pic_iv).performClick();
		Intent show = shadowOf(d).getNextStartedActivity();
		EventDetailShowImageActivity full = Robolectric.buildActivity(EventDetailShowImageActivity.class, show).setup().get();
		assertEquals(480, width((ImageView) full.findViewById(R.id.event_detail_show_image)));

		d.findViewById(R.id.share_btn).performClick();
		Intent share = shadowOf(d).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		assertTrue(share.getStringExtra("shareText").startsWith("宝贝成长趣事：会叫妈妈了\n宝贝成长照片\n"));
		// The shared picture is the full-size file, and delfile "false" keeps ShareActivity from
		// deleting it after sharing.
		assertEquals(thumb + ".jpg", share.getStringExtra("sharePicPath"));
		assertEquals("false", share.getStringExtra("delfile"));
	}

	@Test
	public void emptyOrUnsavedEventsKeepNothing() throws Exception {
		Context ctx = baby("宝宝");
		EventAddActivity add = Robolectric.buildActivity(EventAddActivity.class).setup().get();
		// Saving with no text and no picture only shows a toast. The screen stays open and nothing
		// is stored.
		add.onClickSave(null);
		assertEquals("没有输入任何内容", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
		assertNull(events(ctx));

		String big = takePicture(add);
		// Backing out after taking a photo deletes both the full-size picture and its thumbnail,
		// and returns RESULT_CANCELED.
		add.onClickBack(null);
		assertFalse(new File(big).exists() || new File(big.substring(0, big.length() - 4)).exists());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(add).getResultCode());
		assertTrue(add.isFinishing());
		assertNull(events(ctx));
	}

	@Test
	public void titleIsTheFirst15CharactersAndAPictureAloneIsNoData() throws Exception {
		Context ctx = baby("宝宝");
		EventAddActivity add = Robolectric.buildActivity(EventAddActivity.class).setup().get();
		((EditText) add.findViewById(R.id.content_et)).setText("今天宝宝第一次自己\n翻身，还笑了很久很久");
		add.onClickSave(null);
		// The title takes the first 15 characters of the content, with the newline turned into a
		// space, followed by "...". Here that is 9 characters, the space and 5 more.
		assertEquals("今天宝宝第一次自己 翻身，还笑...", ((BabyEvent) events(ctx).get(0)).getTitle());

		add = Robolectric.buildActivity(EventAddActivity.class).setup().get();
		takePicture(add);
		// A picture with no text is stored with "no data" as both title and content, and without a
		// star.
		add.onClickSave(null);
		BabyEvent e = (BabyEvent) events(ctx).get(0);
		assertEquals("no data", e.getContent());
		assertEquals("no data", e.getTitle());
		assertEquals(0, e.getSigned());
	}

	@Test
	public void emptyListOpensTheAddScreen() {
		baby("宝宝");
		EventListActivity list = Robolectric.buildActivity(EventListActivity.class).setup().get();
		// With no events, the list opens the add screen by itself, for a result with request code
		// 5.
		IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
		assertEquals(EventAddActivity.class.getName(), add.intent.getComponent().getClassName());
		assertEquals(5, add.requestCode);
	}

	@Test
	public void detailWithoutPictureOrVideoShowsTheLogoAndSaysSo() throws Exception {
		baby("宝宝");
		BabyEvent e = new BabyEvent();
		e.setContent("第一次出门");
		Bundle b = new Bundle();
		// The detail screen reads the event from the extra "baby_event", unlike the add screen,
		// which reads "babyevent".
		b.putSerializable("baby_event", e);
		EventDetailActivity d = Robolectric.buildActivity(EventDetailActivity.class, new Intent().putExtras(b)).setup().get();
		ImageView pic = d.findViewById(R.id.event_detail_pic_iv);
		Bitmap logo = BitmapFactory.decodeResource(d.getResources(), R.drawable.logo);
		// Without a picture, the logo is shown at its own width and tapping it does nothing.
		assertEquals(logo.getWidth(), width(pic));
		assertFalse(pic.isClickable());
		// Without a video, the video button shows a toast and leaves the picture layout visible.
		d.findViewById(R.id.show_video_btn).performClick();
		assertEquals("不存在视频文件", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, d.findViewById(R.id.pic_layout).getVisibility());
		assertEquals(View.GONE, d.findViewById(R.id.video_layout).getVisibility());
	}
}
