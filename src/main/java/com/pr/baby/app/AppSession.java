/*
 * Holds process-wide static session state: the current baby, the cached standard-weight list with
 * its reload flag, and the stored brand number of the standard data. It also builds the app's
 * folder tree and timestamped picture paths. initApp resets this state. babyInfo must be set
 * before any path builder or standard-weight read, since each of them dereferences it.
 * initStdWheight copies the standard data from a raw resource into the database, and
 * getStdWheights loads it lazily, once per reload flag.
 */
package com.pr.baby.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.pr.baby.R;
import com.pr.baby.constant.Constant;
import com.pr.baby.factory.DatabaseFactory;
import com.pr.baby.modle.BabyInfo;
import com.pr.baby.modle.BaseModle;
import com.pr.baby.util.FileXUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AppSession implements Constant {
	private static AppHelper appHelper;

	public static BabyInfo babyInfo;
	public static boolean isNeedReadStdWheightList;
	public static List<BaseModle> stdWheightList;
	public static boolean isEnterInMain;
	public static int stdWheightBrand;

	public static void initApp() {
		babyInfo = null;
		isNeedReadStdWheightList = true;
		stdWheightList = null;
		isEnterInMain = false;
		stdWheightBrand = -1;
	}

	public static String getHeaderDir(Context ctx) {
		return FileXUtil.getSDPath(ctx) + BABY_ROOT + HEADER;
	}

	public static String getEventDir(Context ctx) {
		return FileXUtil.getSDPath(ctx) + BABY_ROOT + EVENT;
	}

	public static String getWheightDir(Context ctx) {
		return FileXUtil.getSDPath(ctx) + BABY_ROOT + WHEIGHT;
	}

	public static String getChartDir(Context ctx) {
		return FileXUtil.getSDPath(ctx) + BABY_ROOT + CHART;
	}

	/**
	 * Deletes the whole app root first, so every file already under it is lost, then recreates the
	 * subfolders. It returns false on the first exception, which leaves the tree partly built.
	 */
	public static boolean initAppSdDir(Context ctx) {
		try {
			String dir = FileXUtil.getSDPath(ctx) + BABY_ROOT;
			FileXUtil.delDir(dir);
			FileXUtil.creatDir(dir);
			FileXUtil.creatDir(dir + HEADER);

			FileXUtil.creatDir(dir + EVENT);
			String _Path = dir + EVENT;
			FileXUtil.creatDir(_Path + PIC);
			FileXUtil.creatDir(_Path + AUDIO);
			FileXUtil.creatDir(_Path + VEDIO);

			FileXUtil.creatDir(dir + WHEIGHT);
			_Path = dir + WHEIGHT;
			FileXUtil.creatDir(_Path + PIC);

			FileXUtil.creatDir(dir + CHART);

			FileXUtil.creatDir(dir + BACKUP);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	public static String createNewHeader(Context ctx) {
		// The name is the baby's name, an underscore and a 14-digit timestamp to the second, so
		// two calls within the same second yield the same path.
		String _filename = babyInfo.getName() + "_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		return getHeaderDir(ctx) + _filename + ".jpg";
	}

	public static String createWheightPic(Context ctx) {
		String _filename = babyInfo.getName() + "_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		return getWheightDir(ctx) + PIC + _filename + ".jpg";
	}

	public static boolean initDatabase(Context ctx) {
		DatabaseFactory.getInstance().createTable(ctx);
		return true;
	}

	public static boolean initStdWheight(Context ctx) {
		isNeedReadStdWheightList = true;
		StdDataPaser stdDataPaser = new StdDataPaser(ctx, R.raw.stand_data);
		SharedPreferences sysprofile = ctx.getSharedPreferences(SYS_PROFILE, Context.MODE_PRIVATE);
		// Defaults to 0 when nothing is stored yet, which forces the first parse.
		stdWheightBrand = sysprofile.getInt(STD_WHEIGHT_BRAND, 0);
		int _tbrand = stdDataPaser.readStdWheightBrand();

		// Reparses when nothing is stored or the resource's brand is higher. Example: stored 0
		// with resource brand 3 writes 1 and parses; on the next launch 1 < 3 writes 3 and parses
		// again; after that 3 < 3 is false and no parse happens.
		if (stdWheightBrand <= 0 || stdWheightBrand < _tbrand) {
			if (stdWheightBrand <= 0) {
				sysprofile.edit().putInt(STD_WHEIGHT_BRAND, 1).commit();
			} else {
				sysprofile.edit().putInt(STD_WHEIGHT_BRAND, _tbrand).commit();
			}
			stdDataPaser.beginParseAndSave();
		}
		return true;
	}

	public static void readStdWheights(Context ctx) {
		// The flag makes the database read happen only once. The list matches babyInfo's sex at
		// that moment, so the flag must be set true again, as initStdWheight does, before a
		// different baby's list is needed.
		if (isNeedReadStdWheightList) {
			isNeedReadStdWheightList = false;
			stdWheightList = DatabaseFactory.getInstance().readStdWheights(ctx, babyInfo.getSex());
		}
	}

	public static String createEventPic(Context ctx) {
		String _filename = babyInfo.getName() + "_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		return getEventDir(ctx) + PIC + _filename + ".jpg";
	}

	public static String createChartPic(Context ctx) {
		String _filename = babyInfo.getName() + "_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		return getChartDir(ctx) + _filename + ".jpg";
	}

	public static int getVersionCode(Context ctx) {
		// AppHelper is created on first use and reused afterwards.
		if (appHelper == null) {
			appHelper = new AppHelper();
		}
		return appHelper.getVersionCode(ctx);
	}

	public static String getVersionName(Context ctx) {
		if (appHelper == null) {
			appHelper = new AppHelper();
		}
		return appHelper.getVersionName(ctx);
	}

	public static List<BaseModle> getStdWheights(Context ctx) {
		readStdWheights(ctx);
		return stdWheightList;
	}
}
