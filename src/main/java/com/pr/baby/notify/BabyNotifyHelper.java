/*
 * Builds an update notification with sound, whose text shows the installed version name, and posts
 * it under the download page's layout id so DownLoadActivity can cancel it by that same id.
 */
package com.pr.baby.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import com.pr.baby.R;

/**
 * 发送新版本更新通知, 并显示当前已安装的版本
 */
public class BabyNotifyHelper extends NotifyHelper {

	public void notifyUpdate(Context context, String title, String oldVersionName) {
		CharSequence contentTitle = title;
		CharSequence contentText = "您目前的版本为: " + oldVersionName;
		NotificationManager mNotificationManager = 
			(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		PendingIntent icIntent = makeIconIntent(context, title);
		Notification notification = new Notification();
		notification.icon = R.drawable.logo_icon;
		notification.tickerText = "新版本通知";
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.setLatestEventInfo(context, contentTitle, contentText, icIntent);
		// Posting again with the same id replaces an earlier update notification instead of adding
		// a second one.
		mNotificationManager.notify(R.layout.download_page, notification);
	}

}
