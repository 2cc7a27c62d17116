/*
 * Builds the pending intent a notification uses to open DownLoadActivity, with the notification
 * text in the "data" extra.
 */
package com.pr.baby.notify;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.pr.baby.ui.DownLoadActivity;

/**
 * 通知基类
 */
public class NotifyHelper {

	/**
	 * 点击通知时打开下载页面，并把通知文字作为 "data" 传入
	 */
	public PendingIntent makeIconIntent(Context ctx, String text) {
		Intent intent = new Intent(ctx, DownLoadActivity.class);
		intent.putExtra("data", text);
		// 可能由 Service 调用
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Request code 0 with FLAG_UPDATE_CURRENT means each call replaces the extra on the one
		// shared pending intent.
		return PendingIntent.getActivity(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
}
