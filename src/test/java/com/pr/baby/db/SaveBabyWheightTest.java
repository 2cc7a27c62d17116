package com.pr.baby.db;

import static com.pr.baby.ui.wheight.WheightTest.baby;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.pr.baby.Host;
import com.pr.baby.factory.DatabaseFactory;
import com.pr.baby.modle.BabyWheight;

import java.util.List;

import org.junit.Test;

public class SaveBabyWheightTest extends Host {

	@Test
	public void insertsUnlessTheSavedRecordKeepsItsDate() throws Exception {
		Context ctx = baby();
		BabyBusinessHelper db = DatabaseFactory.getInstance();
		db.saveBabyWheight(ctx, new BabyWheight(-1, "bb", 7f, 65f, "2020-07-19", null));
		// a new record (id -1) on a date already recorded is another row
		db.saveBabyWheight(ctx, new BabyWheight(-1, "bb", 7.5f, 66f, "2020-07-19", null));
		BabyWheight moved = (BabyWheight) db.readBabyWheights(ctx).get(0);
		// a saved record given a new date is inserted again; the old row stays
		moved.setDate("2020-08-01");
		db.saveBabyWheight(ctx, moved);
		List<?> rows = db.readBabyWheights(ctx);
		assertEquals(3, rows.size());
		assertEquals("2020-08-01", ((BabyWheight) rows.get(0)).getDate());
		assertEquals("2020-07-19", ((BabyWheight) rows.get(1)).getDate());
		assertFalse(db.saveBabyWheight(ctx, null));
	}
}
