package com.pr.baby.util;

import android.util.Log;

/**
 * 日志工具类, 通过 android.util.Log 输出任意类型的值。
 */
public class MyLog {

	/**
	 * 调试开关, 为 true 时 LoadingActivity 跳过启动动画和消息服务。
	 */
	public static final boolean DEBUG = false;

	public static void d(String tag, Object value) {
		Log.d(tag, String.valueOf(value));
	}

	public static void e(String tag, Object value) {
		Log.e(tag, String.valueOf(value));
	}

	public static void i(String tag, Object value) {
		Log.i(tag, String.valueOf(value));
	}
}
