/*
 * Reads this app's own version code and version name from the package manager, falling back to -1
 * or an empty string when the lookup fails.
 */
package com.pr.baby.app;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;

/**
 * 读取本应用的版本信息
 */
public class AppHelper {

	/**
	 * 版本号，读取失败返回 -1
	 */
	public int getVersionCode(Context ctx) {
		try {
			// Flags 0 requests no extra package details, since only the version fields are read.
			return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
		} catch (NameNotFoundException e) {
			return -1;
		}
	}

	/**
	 * 版本名，读取失败返回 ""
	 */
	public String getVersionName(Context ctx) {
		try {
			return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			return "";
		}
	}
}
