/*
 * Checks the height and weight screens against the loaded standard table. It covers the comparison
 * lists, the graphs built from the records and the standard curves, and the screenshot a graph
 * hands to the share screen. Records come from WheightTest's baby and rec, so ages are counted in
 * days from its birth date, and rows appear newest first.
 */
package com.pr.baby.ui.wheight;

import static com.pr.baby.ui.wheight.WheightTest.baby;
import static com.pr.baby.ui.wheight.WheightTest.rec;
import static com.pr.baby.ui.wheight.WheightTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.pr.baby.Host;
import com.pr.baby.R;
import com.pr.baby.app.AppSession;
import com.pr.baby.ui.ShareActivity;
import com.pr.baby.view.GraphView;

import org.achartengine.GraphicalView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ChartTest extends Host {

	/** The texts of one comparison row: age, standard low, standard high, measured. */
	static String row(Activity a, int pos) {
		ListView lv = a.findViewById(R.id.std_wheight_list);
		View v = lv.getAdapter().getView(pos, null, lv);
		// Fields are joined with "|", so a single string comparison checks a whole row.
		return text(v, R.id.std_wheight_date_txt) + "|" + text(v, R.id.std_wheight_bottom_txt) + "|"
				+ text(v, R.id.std_wheight_top_txt) + "|" + text(v, R.id.std_wheight_mine_txt);
	}

	@Test
	public void comparesEachRecordWithTheStandard() {
		baby();
		WheightListActivity empty = Robolectric.buildActivity(WheightListActivity.class).setup().get();
		// With no records, the chart button shows a toast instead of opening the chart.
		empty.findViewById(R.id.go_height_btn).performClick();
		assertEquals("暂无记录，请添加", ShadowToast.getTextOfLatestToast());

		rec(200, 65.5f, 7.2f, null);
		rec(400, 75f, 9.5f, null);
		rec(3700, 140f, 35f, null);
		WheightListActivity list = Robolectric.buildActivity(WheightListActivity.class).setup().get();
		list.findViewById(R.id.go_height_btn).performClick();
		Intent h = shadowOf(list).getNextStartedActivity();
		assertEquals(ChartHActivity.class.getName(), h.getComponent().getClassName());
		ChartHActivity ch = Robolectric.buildActivity(ChartHActivity.class, h).setup().get();
		assertEquals("最低标准 (cm)", text(ch.getWindow().getDecorView(), R.id.std_wheight_bottom_txt));
		String none = ch.getString(R.string.no_std_data);
		// 3700 days reads as 10 years and 50 days (3700 = 10×365 + 50). The table has no entry for
		// that age, so both bounds show no_std_data and only the measured height is filled in.
		assertEquals("10年50天|" + none + "|" + none + "|140.0", row(ch, 0));
		// 400 days is 365 + 35, hence 1 year and 35 days. Its bounds are not checked.
		assertTrue(row(ch, 1).startsWith("1年35天|"));
		// At 200 days the standard gives 64.3 to 72.97 cm, against the measured 65.5.
		assertEquals("200天|64.3|72.97|65.5", row(ch, 2));

		list.findViewById(R.id.go_weight_btn).performClick();
		ChartWActivity cw = Robolectric.buildActivity(ChartWActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		// The weight screen uses the same row layout, with kg headers and the weight bounds for
		// the same ages.
		assertEquals("宝宝实测 (kg)", text(cw.getWindow().getDecorView(), R.id.std_wheight_mine_txt));
		assertEquals("200天|6.6|10.13|7.2", row(cw, 2));
		assertEquals("10年50天|" + none + "|" + none + "|35.0", row(cw, 0));
	}

	@Test
	public void drawsTheGrowthGraphsAndSavesAScreenshotToShare() throws Exception {
		baby();
		rec(60, 57f, 5f, null);
		rec(300, 70f, 8.5f, null);
		ChartHActivity ch = Robolectric.buildActivity(ChartHActivity.class).setup().get();
		// The toggle button closes the list screen and starts the graph, whose intent is replayed
		// below.
		ch.findViewById(R.id.btn_show_chart_or_list).performClick();
		assertTrue(ch.isFinishing());
		Intent gi = shadowOf(ch).getNextStartedActivity();
		GraphHeightActivity g = Robolectric.buildActivity(GraphHeightActivity.class, gi).setup().get();
		assertTrue(((GraphView) g.findViewById(R.id.chart_view)).getChildAt(0) instanceof GraphicalView);
		assertEquals(47, g.mPointOnY.get(1).length);
		// Series 2 holds the records, newest first: 300 and 60 days give 10 and 2 months, with
		// heights of 70 and 57.
		assertArrayEquals(new double[] { 10, 2 }, g.mPointOnX.get(2), 1e-9);
		assertArrayEquals(new double[] { 70, 57 }, g.mPointOnY.get(2), 1e-6);
		// the axis ends past the newest record (10 months), the heights span the standard
		assertEquals(11, g.getMaxPointOnX());
		assertEquals(43, g.getMinPointOnY());
		assertEquals(82, g.getMaxPointOnY());
		GraphWeightActivity gw = Robolectric.buildActivity(GraphWeightActivity.class).setup().get();
		// The weight graph shares the same 11-month axis end, since it is set by the same newest
		// record.
		assertEquals(11, gw.getMaxPointOnX());
		assertEquals(1, gw.getMinPointOnY());
		assertEquals(12, gw.getMaxPointOnY());

		View top = g.findViewById(R.id.chart_toplayout);
		// The screenshot is cropped below the top bar, so sharing must wait until layout has given
		// the bar a height.
		assertTrue(idleUntil(() -> top.getHeight() > 0, 5000));
		g.findViewById(R.id.share_btn).performClick();
		Intent share = shadowOf(g).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		Bundle b = share.getExtras();
		// delfile "true" makes ShareActivity delete the chart picture after sharing, as ShareTest
		// shows.
		assertEquals("true", b.getString("delfile"));
		assertTrue(b.getString("shareText").startsWith(g.getString(R.string.share_text_height_weight) + "\n"));
		String pic = b.getString("sharePicPath");
		// The screenshot is saved as a JPEG in the chart folder.
		assertTrue(pic.startsWith(AppSession.getChartDir(g)) && pic.endsWith(".jpg"));
		Bitmap shot = BitmapFactory.decodeFile(pic);
		// the screen below the top bar
		assertEquals(g.getWindow().getDecorView().getHeight() - top.getHeight(), shot.getHeight());
	}

	@Test
	public void steppedAxisEndsReadTheStandardAtTheirOwnAge() {
		baby();
		// The single record, at 1350 days, is the newest one, so it alone sets where the axis
		// ends.
		rec(1350, 100f, 16f, null);
		GraphHeightActivity g = Robolectric.buildActivity(GraphHeightActivity.class).setup().get();
		// 45 months ends the axis at 49 and reads the boys' 48-month high: 111.7 cm + 3, 21.2 kg + 1
		assertEquals(49, g.getMaxPointOnX());
		assertEquals(114, g.getMaxPointOnY());
		assertEquals(22, Robolectric.buildActivity(GraphWeightActivity.class).setup().get().getMaxPointOnY());
	}
}
