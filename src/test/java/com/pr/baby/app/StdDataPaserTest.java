/*
 * Checks that StdDataPaser reads the raw standard table into the database. The database can then
 * return rows for boys and girls separately. The app, the database and the standard-data state are
 * set up first, in that order, before the parser runs.
 */
package com.pr.baby.app;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.pr.baby.Host;
import com.pr.baby.R;
import com.pr.baby.factory.DatabaseFactory;
import com.pr.baby.modle.StdWheight;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StdDataPaserTest extends Host {

	/**
	 * Joins a row's months and its four bounds with colons so a whole row is compared as one
	 * string.
	 */
	static String row(List<?> rows, int i) {
		StdWheight s = (StdWheight) rows.get(i);
		return s.getMonths() + ":" + s.getHeightBottom() + ":" + s.getHeightTop() + ":" + s.getWeightBottom() + ":" + s.getWeightTop();
	}

	@Test
	public void parsesTheStandardTableIntoBoysAndGirlsRows() {
		Context ctx = RuntimeEnvironment.getApplication();
		AppSession.initApp();
		AppSession.initDatabase(ctx);
		AppSession.initStdWheight(ctx);
		// readStdWheightBrand answers 1 after reading this table.
		assertEquals(1, new StdDataPaser(ctx, R.raw.stand_data).readStdWheightBrand());
		// columns: months, girl height low/high, boy height low/high, girl weight low/high, boy weight low/high
		List<?> boys = DatabaseFactory.getInstance().readStdWheights(ctx, 1);
		// Sex 1 gives the boys' rows and sex 2 the girls'.
		List<?> girls = DatabaseFactory.getInstance().readStdWheights(ctx, 2);
		assertEquals("0:46.1:53.7:2.5:4.4", row(boys, 0));
		assertEquals("42:91.9:107.8:12.0:19.7", row(boys, 37));
		// Index 46 is month 120, the last of the 47 rows per sex, while index 37 is month 42.
		assertEquals("120:125.8:151.4:23.3:46.9", row(girls, 46));
	}
}
