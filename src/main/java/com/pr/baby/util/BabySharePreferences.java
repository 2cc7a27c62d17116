package com.pr.baby.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存通知 ID 和客户端版本 ID 的 SharedPreferences 工具类
 */
public class BabySharePreferences {

	private static final String PREFS_NAME = "baby_preferences";

	private static final String KEY_NOTIFY_ID = "notify_id";

	private static final String KEY_VERSION_ID = "version_id";

	/**
	 * 未保存时的默认值, 与 BabyNotifyHandler 中 "没有常规通知" 的 -1 一致,
	 * 服务器返回 ID 大于该值的所有通知
	 */
	private static final int DEFAULT_ID = -1;

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * @return 已读取的最大常规通知 ID, 未保存时返回 -1
	 */
	public static int getNotifyId(Context context) {
		return getPrefs(context).getInt(KEY_NOTIFY_ID, DEFAULT_ID);
	}

	public static void saveNotifyId(Context context, int notifyId) {
		getPrefs(context).edit().putInt(KEY_NOTIFY_ID, notifyId).commit();
	}

	/**
	 * @return 服务器返回的最新客户端版本 ID, 未保存时返回 -1
	 */
	public static int getVersionId(Context context) {
		return getPrefs(context).getInt(KEY_VERSION_ID, DEFAULT_ID);
	}

	public static void saveVersionId(Context context, int versionId) {
		getPrefs(context).edit().putInt(KEY_VERSION_ID, versionId).commit();
	}
}
