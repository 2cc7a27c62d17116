/*
 * Background service that, each time it is started, fetches the notification list on a worker
 * thread and saves the returned notification id and client version id in preferences. It then
 * posts each item as a message to a main-thread handler, which shows plain notices as toasts and
 * turns upgrade notices into an update notification. mHandler is created in onCreate, before
 * onStart launches the thread. The service stops itself when the thread finishes, and also when
 * the handler receives a code other than 5 or 6.
 */
package com.pr.baby.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import com.pr.baby.app.AppSession;
import com.pr.baby.constant.MsgConstant;
import com.pr.baby.factory.HttpFactory;
import com.pr.baby.factory.NotificationFactory;
import com.pr.baby.handler.BabyNotifyHandler;
import com.pr.baby.modle.BabyNotificationClass;
import com.pr.baby.util.AndroidUtil;
import com.pr.baby.util.BabySharePreferences;
import com.pr.baby.util.MyLog;

import java.util.List;

public class MsgService extends Service implements MsgConstant {
	
	private static final String TAG = MsgService.class.getSimpleName();
	
	private Context mContext;
	/**
	 * Created in onCreate on the main thread, so messages posted from NotifyThread are handled
	 * there, where toasts and notifications can be shown.
	 */
	protected Handler mHandler;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		MyLog.i(TAG, "onCreate");
		mContext = this;
		mHandler = new ServiceHandler();
		super.onCreate();
	}
	
	@Override
	public void onDestroy() {
		MyLog.i(TAG, "onDestroy");
		super.onDestroy();
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		MyLog.i(TAG, "onStart");
		new Thread(new NotifyThread()).start();
		super.onStart(intent, startId);
	}
	
	protected void sendMessage(int rowno){
		AndroidUtil.sendMessage(mHandler, rowno);
	}
	
	protected void sendMessage(int rowno,Object msg){
		AndroidUtil.sendMessage(mHandler, rowno, msg);
	}
	
	protected void handleMsg(Message msg){
		switch (msg.what)
		{
		case 5:
			// 普通通知, 直接提示内容
			AndroidUtil.toastMsg(mContext.getApplicationContext(), msg.obj.toString(), Toast.LENGTH_LONG);
			break;
		case 6:
			// 当有程序更新时, 通知用户更新
			NotificationFactory.getInstance().notifyUpdate(
					mContext, msg.obj.toString(), AppSession.getVersionName(mContext));
			break;
		default:
			stopSelf();
		}
	}
	
	protected class ServiceHandler extends Handler{
		@Override
		public void handleMessage(Message msg){
			handleMsg(msg);
			super.handleMessage(msg);
		}
	}
	
	class NotifyThread implements Runnable {
		
		public void run() {
			// 得到最新的通知列表
			BabyNotifyHandler tjHandler = (BabyNotifyHandler) 
				HttpFactory.getInstance().reqNotification(mContext,
						BabySharePreferences.getNotifyId(mContext));
			if (tjHandler != null) {
				List<BabyNotificationClass> list = tjHandler.returnNotifyList();
				if( list != null) {
					// 保存当前通知的id
					// NotifyHandler为包装对象, 因此使用returnNId(), 而不使用BabyNotificationClass的getNId();
					BabySharePreferences.saveNotifyId(mContext, tjHandler.returnNId());
					
					// 分析通知列表, 决定通知用户哪些内容
					for (BabyNotificationClass item : list) {

						try {
							// Waits about one second before each item, so successive toasts or
							// notifications are spaced apart.
							Thread.sleep(1000);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
						MyLog.i(TAG, item.getNType() + item.getNId() + item.getNContent());
						// Items whose type is neither "normal" nor "android_upgrade" are logged
						// and skipped.
						if (item.getNType().equals("normal")) {
							sendMessage(5, item.getNContent());
						} else if (item.getNType().equals("android_upgrade")) {
							// 保存最新客户端版本ID
							int vid = tjHandler.returnClientVersionId();
							BabySharePreferences.saveVersionId(mContext, vid);
							sendMessage(6, item.getNContent());
						}
					}
				}
			}else{
				MyLog.e(TAG, "Can't Connect Server!");
			}
			
			// Reached whether or not the server answered, once every item has been handed to the
			// handler.
			stopSelf();
		}
	}

}
