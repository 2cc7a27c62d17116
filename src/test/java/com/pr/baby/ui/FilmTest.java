/*
 * Checks the picture screens for one baby. FilmActivity builds a grid from the thumbnails whose
 * names carry that baby's name and a timestamp. Clicking a cell opens GalleryActivity with every
 * path and the position clicked. The gallery can share the full-size picture through
 * ShareActivity. The tests also cover ShowPicActivity and ShowVideoActivity, which show a picture
 * or play a video named by an extra, and the gallery adapter's loading of pictures near the
 * selected one. Pictures and the baby come from EventTest's helpers.
 */
package com.pr.baby.ui;

import static com.pr.baby.ui.event.EventTest.baby;
import static com.pr.baby.ui.event.EventTest.picture;
import static com.pr.baby.ui.event.EventTest.width;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.VideoView;

import com.pr.baby.Host;
import com.pr.baby.R;
import com.pr.baby.adapter.GalleryAdapter;
import com.pr.baby.ui.event.EventAddActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowVideoView;

public class FilmTest extends Host {

	/**
	 * Width of the picture a gallery cell shows: 480 for a loaded picture in these tests.
	 */
	static int cellWidth(Adapter a, int position) {
		return width((ImageView) a.getView(position, null, null).findViewById(R.id.babay_pic_iv));
	}

	/**
	 * Resource id a gallery cell's drawable came from; the logo marks a picture not loaded.
	 */
	static int cellRes(Adapter a, int position) {
		return shadowOf(((ImageView) a.getView(position, null, null).findViewById(R.id.babay_pic_iv)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void filmShowsTheBabysPicturesAndOpensThemInTheGallery() {
		baby("宝宝");
		String[] thumbs = { picture("宝宝_20240101120000.jpg"), picture("宝宝_20240102120000.jpg") };
		FilmActivity film = Robolectric.buildActivity(FilmActivity.class).setup().get();
		GridView grid = film.findViewById(R.id.film_gridview);
		assertEquals(2, grid.getAdapter().getCount());
		// Film cells show thumbnails 100 wide.
		assertEquals(100, width((ImageView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.show_film_iv)));

		shadowOf(grid).performItemClick(1);
		Intent open = shadowOf(film).getNextStartedActivity();
		String[] paths = open.getStringArrayExtra("picpath");
		// Sorted so the check does not depend on the order the film lists its files.
		Arrays.sort(paths);
		assertArrayEquals(thumbs, paths);
		assertEquals(1, open.getIntExtra("position", -1));

		GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, open).setup().get();
		Gallery g = gallery.findViewById(R.id.complete_image_gallery);
		assertEquals(1, g.getSelectedItemPosition());
		assertEquals(480, cellWidth(g.getAdapter(), 0));
		assertEquals(480, cellWidth(g.getAdapter(), 1));
		gallery.findViewById(R.id.share_btn).performClick();
		Intent share = shadowOf(gallery).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		// Sharing uses the full-size file, which is the thumbnail path plus ".jpg", and the
		// "delfile" extra is the string "false".
		assertEquals(open.getStringArrayExtra("picpath")[1] + ".jpg", share.getStringExtra("sharePicPath"));
		assertEquals("false", share.getStringExtra("delfile"));
		assertTrue(share.getStringExtra("shareText").startsWith("宝贝成长照片\n"));
	}

	@Test
	public void showsAPictureOrPlaysAVideoNamedByTheExtra() {
		baby("宝宝");
		String thumb = picture("宝宝_20240101120000.jpg");
		ShowPicActivity pic = Robolectric.buildActivity(ShowPicActivity.class,
				new Intent().putExtra("pic_abs_name", thumb + ".jpg")).setup().get();
		assertEquals(480, width((ImageView) pic.findViewById(R.id.imageView1)));
		pic.findViewById(R.id.imageView1).performClick();
		assertTrue(pic.isFinishing());

		ShowVideoActivity video = Robolectric.buildActivity(ShowVideoActivity.class,
				new Intent().putExtra("video_abs_name", "/sdcard/v.3gp")).setup().get();
		ShadowVideoView v = shadowOf((VideoView) video.findViewById(R.id.videoView1));
		assertEquals("/sdcard/v.3gp", v.getVideoPath());
		assertEquals(ShadowVideoView.START, v.getCurrentVideoState());
		// ACTION_DOWN and ACTION_UP are 0 and 1, so this sends a down and an up, and that pauses
		// the video. A further down starts it again.
		for (int a = MotionEvent.ACTION_DOWN; a <= MotionEvent.ACTION_UP; a++) {
			video.findViewById(R.id.videoView1).dispatchTouchEvent(MotionEvent.obtain(0, 0, a, 0, 0, 0));
		}
		assertEquals(ShadowVideoView.PAUSE, v.getCurrentVideoState());
		video.findViewById(R.id.videoView1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertEquals(ShadowVideoView.START, v.getCurrentVideoState());
	}

	@Test
	public void filmTakesOnlyTheBabysThumbnailsAndOffersAnEventWithoutThem() {
		baby("宝宝");
		// Another baby's picture and a name without a 14-digit timestamp are both skipped, so the
		// film has no grid.
		picture("别人_20240101120000.jpg");
		picture("宝宝_1.jpg");
		FilmActivity film = Robolectric.buildActivity(FilmActivity.class).setup().get();
		assertNull(film.findViewById(R.id.film_gridview));

		film.findViewById(R.id.onClickToEventAdd).performClick();
		IntentForResult add = shadowOf(film).getNextStartedActivityForResult();
		assertEquals(EventAddActivity.class.getName(), add.intent.getComponent().getClassName());
		// Adding an event is started with request code 11.
		assertEquals(11, add.requestCode);
		picture("宝宝_20240103120000.jpg");
		// An OK result reloads the film, which now finds the new thumbnail and shows a grid.
		shadowOf(film).receiveResult(add.intent, Activity.RESULT_OK, null);
		GridView grid = film.findViewById(R.id.film_gridview);
		assertNotNull(grid);
		assertEquals(1, grid.getAdapter().getCount());
		picture("宝宝_20240104120000.jpg");
		// Calling the click handler directly does the same; the second result picks up the fourth
		// picture.
		film.onClickToEventAdd(null);
		shadowOf(film).receiveResult(add.intent, Activity.RESULT_OK, null);
		assertEquals(2, ((GridView) film.findViewById(R.id.film_gridview)).getAdapter().getCount());
	}

	@Test
	public void galleryKeepsOnlyTheNeighboursOfThePictureLoaded() {
		baby("宝宝");
		String[] paths = new String[4];
		for (int i = 0; i < 4; i++) {
			paths[i] = picture("宝宝_2024010" + (i + 1) + "120000.jpg");
		}
		// With no "position" extra, the gallery starts at the first picture.
		GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class,
				new Intent().putExtra("picpath", paths)).setup().get();
		Gallery g = gallery.findViewById(R.id.complete_image_gallery);
		Adapter a = g.getAdapter();
		// Near the first picture only its neighbour at index 1 is loaded, and index 2 shows the
		// logo.
		assertEquals(480, cellWidth(a, 1));
		assertEquals(R.drawable.logo, cellRes(a, 2));
		// Selecting index 3 loads index 2 and swaps index 1 back to the logo.
		shadowOf(g).getItemSelectedListener().onItemSelected(g, null, 3, 3);
		assertEquals(480, cellWidth(a, 2));
		assertEquals(R.drawable.logo, cellRes(a, 1));
		// A null and an empty path array both give an empty gallery.
		for (String[] none : new String[][] { null, {} }) {
			g.setAdapter(new GalleryAdapter(gallery, none, 0, 320));
			assertEquals(0, g.getCount());
		}
	}
}
