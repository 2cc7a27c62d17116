/*
 * Checks the standard growth lookups that feed the charts. AppSession.readStdWheights loads the
 * standard rows for the current baby's sex. ChartHAdapter.getStdHeight and
 * ChartWAdapter.getStdWeight then turn an age in days into a height or weight.
 * ChartAdapter.calStdWheight does the interpolation between two rows.
 */
package com.pr.baby.adapter;

import static com.pr.baby.ui.wheight.WheightTest.baby;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.pr.baby.Host;
import com.pr.baby.app.AppSession;

import org.junit.Test;

public class ChartAdapterTest extends Host {

	@Test
	public void interpolatesBetweenTheTableRowsOfTheBabysSex() {
		Context ctx = baby();
		AppSession.readStdWheights(ctx);
		// a day on a row takes that row; months 36..42 span days 1080..1260
		assertEquals(50.8f, ChartHAdapter.getStdHeight(30, false), 1e-4);
		assertEquals(90.3f, ChartHAdapter.getStdHeight(1170, false), 1e-4);
		assertEquals(19.0f, ChartWAdapter.getStdWeight(1170, true), 1e-4);
		// Traced: 10 + (11 - 10) / 3 is 10.333..., yet the check uses a zero delta against 10.33f,
		// so the result is kept to two decimals.
		assertEquals(10.33f, ChartAdapter.calStdWheight(10, 11, 1f / 3), 0);
		AppSession.babyInfo.setSex(2);
		// Switching to sex 2 and raising the flag lets the second readStdWheights load the other
		// sex's rows.
		AppSession.isNeedReadStdWheightList = true;
		AppSession.readStdWheights(ctx);
		assertEquals(104.95f, ChartHAdapter.getStdHeight(1170, true), 1e-4);
	}

	@Test
	public void missesPastTheTable() {
		AppSession.readStdWheights(baby());
		assertEquals(150.5f, ChartHAdapter.getStdHeight(3600, true), 1e-4);
		// Day 3600 is month 120, the last row, so one day more finds no row.
		assertEquals(-1f, ChartHAdapter.getStdHeight(3601, true), 0);
		assertEquals(23.2f, ChartWAdapter.getStdWeight(3600, false), 1e-4);
		// Past the table a weight answers 0, where a height answers -1.
		assertEquals(0f, ChartWAdapter.getStdWeight(3601, false), 0);
	}
}
