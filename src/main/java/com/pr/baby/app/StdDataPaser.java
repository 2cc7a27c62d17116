/*
 * Reads a GB2312 text raw resource whose first line is "brand=N" and whose other lines are
 * colon-separated standard-weight rows. Each row becomes one male and one female StdWheight, and
 * the whole list is saved to the database in one call.
 */
package com.pr.baby.app;

import android.content.Context;

import com.pr.baby.constant.Constant;
import com.pr.baby.factory.DatabaseFactory;
import com.pr.baby.modle.StdWheight;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class StdDataPaser implements Constant {
	private Context mContext;
	private int mResId;
	private List<StdWheight> mStdList;

	public StdDataPaser(Context context, int resId) {
		mContext = context;
		mResId = resId;
	}
	public StdDataPaser(Context context, String filePath) {
		mContext = context;
	}

	public int readStdWheightBrand() {
		int _res = 0;
		try (InputStream is = mContext.getResources().openRawResource(mResId)) {
			InputStreamReader isr = new InputStreamReader(is, "GB2312");
			BufferedReader myReader = new BufferedReader(isr);
			// Any failure here, such as an empty resource, a missing "=" or a non-numeric value,
			// is caught and leaves the result at 0.
			String brand[] = myReader.readLine().split("=");

			if (brand[0].equals("brand")) {
				_res = Integer.parseInt(brand[1]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return _res;
	}

	public void beginParseAndSave() {
		try (InputStream is = mContext.getResources().openRawResource(mResId)) {
			InputStreamReader isr = new InputStreamReader(is, "GB2312");
			BufferedReader myReader = new BufferedReader(isr);
			mStdList = new ArrayList<StdWheight>();
			String str = "";
			// skip the brand line
			myReader.readLine();
			// Rows parsed before an exception stay in mStdList, and saveIntoDb still runs after
			// the try.
			while ((str = myReader.readLine()) != null) {
				parseLine(str);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// *save into database
		saveIntoDb();
	}

	/**
	 * Lines starting with '#' are comments. Any other line needs exactly nine fields after tabs
	 * become spaces and the ends are trimmed, and Float.valueOf tolerates spaces around each
	 * field. Field 0 is the shared key, truncated to int. Fields 7, 8, 3 and 4 build the male
	 * entry; fields 5, 6, 1 and 2 build the female one.
	 */
	private void parseLine(String line) {
		if (line.charAt(0) == '#')
			return;

		line = line.replace('\t', ' ');
		line = line.trim();
		String strValues[] = line.split(":");

		if (strValues.length != 9)
			return;

		Float d[] = new Float[9];
		for (int i = 0; i < 9; i++) {
			d[i] = Float.valueOf(strValues[i]);
		}

		// *m
		StdWheight std_male = new StdWheight(0, d[0].intValue(), d[7], d[8], d[3], d[4], null, SEX_MALE);

		// *f
		StdWheight std_female = new StdWheight(0, d[0].intValue(), d[5], d[6], d[1], d[2], null, SEX_FEMALE);

		mStdList.add(std_male);
		mStdList.add(std_female);
	}

	private void saveIntoDb() {
		DatabaseFactory.getInstance().saveStdWheight(mContext, mStdList);
	}
}
