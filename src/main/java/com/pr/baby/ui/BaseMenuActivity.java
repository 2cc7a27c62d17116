/*
 * Adds a shared options menu (about, update check, recommendations) and runs the update check. A
 * worker thread requests the notification list, finds the first upgrade entry and posts a code
 * back to the UI handler. The handler dismisses the progress dialog and shows a toast or the
 * update notification. Code 6 means an update is available, 7 means the app is current and 8 means
 * the server could not be reached.
 */
package com.pr.baby.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.pr.baby.R;
import com.pr.baby.app.AppSession;
import com.pr.baby.factory.HttpFactory;
import com.pr.baby.factory.NotificationFactory;
import com.pr.baby.handler.BabyNotifyHandler;
import com.pr.baby.modle.BabyNotificationClass;
import com.pr.baby.util.BabySharePreferences;
import com.pr.baby.util.DialogUtil;

import java.util.List;

public abstract class BaseMenuActivity extends BaseActivity {

	private Dialog mpDialog;
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, 0, Menu.NONE,
				R.string.txt_activity_about);
		// Menu items appear in the order they are added, so the update item sits between about and
		// recommendations even though its id is 3.
		menu.add(Menu.NONE, 3, Menu.NONE,
				R.string.txt_activity_update);
		menu.add(Menu.NONE, 1, Menu.NONE,
				R.string.txt_activity_sms);
		
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {

		case 1:
			Intent torecommend = new Intent(mContext, RecommendActivity.class);
			startActivity(torecommend);
			break;
		case 0:
			Intent toabout = new Intent(mContext, AboutPage.class);
			startActivity(toabout);
			break;
		case 2:
			Intent tochangeinfo = new Intent(mContext, ProfileActivity.class);
			startActivityForResult(tochangeinfo, 4);
			break;
		case 3:
			onUpdateClicked();
			break;
		}
		return false;
	}
	
	protected void onUpdateClicked() {
		// Kept in a field so handleMsg can dismiss it once the worker thread's reply arrives.
		mpDialog = DialogUtil.getProgressDialog(mContext, "检查更新中...");
		new Thread(new Runnable() {

			public void run() {
				// 得到最新的通知列表
				BabyNotifyHandler tjHandler = (BabyNotifyHandler) 
					HttpFactory.getInstance().reqNotification(mContext,
							BabySharePreferences.getNotifyId(mContext));
				if (tjHandler != null) {
					List<BabyNotificationClass> list = tjHandler.returnNotifyList();
					boolean noNews = true;
					// A null list is treated like a list with no upgrade entry, so the user gets
					// the up-to-date toast.
					if( list != null) {
						// 分析通知列表, 只关心第一条升级通知
						for (BabyNotificationClass item : list) {

							if (item.getNType().equals("android_upgrade")) {
								// 保存最新客户端版本ID
								int vid = tjHandler.returnClientVersionId();
								// Saved before notifying, because DownLoadActivity reads this
								// version id to build its download URL.
								BabySharePreferences.saveVersionId(mContext, vid);
								sendMessage(6, item.getNContent());
								noNews = false;
								break;
							}
						}
					}
					
					if (noNews) {
						// 已是最新版本
						sendMessage(7);
					}
					
				}else{
					// 无法连接服务器
					sendMessage(8);
				}
			}
		}).start();
	}
	
	@Override
	protected void handleMsg(Message msg){
		super.handleMsg(msg);
		
		// The dialog is dismissed for every message, so any reply (6, 7 or 8) ends the checking
		// indicator.
		if (mpDialog != null && mpDialog.isShowing()) {
			mpDialog.dismiss();
		}
		
		switch (msg.what) {
		case 7:
			toastMsg("当前已经是最新版本", Toast.LENGTH_SHORT);
			break;
		case 6:
			NotificationFactory.getInstance().notifyUpdate(
					mContext, msg.obj.toString(), AppSession.getVersionName(mContext));
			break;
		case 8:
			toastMsg("无法连接到服务器或请求超时", Toast.LENGTH_SHORT);
			break;
		}
	}
}
