/*
 * Static helpers for posting Handler messages, showing toasts, and asking system services whether
 * a service class is running or a network is connected. Both checks return false when the manager
 * or its answer is missing.
 */
package com.pr.baby.util;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.List;

/**
 * Android 常用操作工具类
 */
public class AndroidUtil {

	/**
	 * 向 Handler 发送一个空消息体的消息
	 */
	public static void sendMessage(Handler handler, int what) {
		sendMessage(handler, what, null);
	}

	/**
	 * 向 Handler 发送一个带 obj 的消息
	 */
	public static void sendMessage(Handler handler, int what, Object obj) {
		// A null handler turns the send into a no-op, so callers may pass one that is absent.
		if (handler == null) {
			return;
		}
		// obtainMessage takes a Message from the shared pool instead of allocating a new one.
		Message msg = handler.obtainMessage(what, obj);
		handler.sendMessage(msg);
	}

	/**
	 * 显示 Toast 提示
	 * 
	 * @param duration Toast.LENGTH_SHORT 或 Toast.LENGTH_LONG
	 */
	public static void toastMsg(Context context, String msg, int duration) {
		Toast.makeText(context, msg, duration).show();
	}

	/**
	 * 判断服务是否正在运行
	 */
	public static boolean serviceIsWorking(Context context, Class<?> serviceClass) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am == null) {
			return false;
		}
		// Integer.MAX_VALUE asks for every running service, so the list is not cut short before a
		// match.
		List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
		if (services == null) {
			return false;
		}
		String name = serviceClass.getName();
		for (ActivityManager.RunningServiceInfo info : services) {
			if (info.service != null && name.equals(info.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 判断当前是否有可用的网络连接
	 */
	public static boolean isInternetConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives null, which counts as disconnected.
		return info != null && info.isConnected();
	}
}
