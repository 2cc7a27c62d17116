/*
 * Keeps one BabyNotifyHelper in a static field, creating it the first time getInstance is called
 * and reusing it on later calls.
 */
package com.pr.baby.factory;

import com.pr.baby.notify.BabyNotifyHelper;

/**
 * 此为本应用设计的通知辅助管理类的工厂实现，即是工厂模式也是单例模式
 * 
 */
public class NotificationFactory {
	/**
	 * 系统顶栏辅助类
	 */
	private static BabyNotifyHelper mNotifyHelper = null;

	/**
	 * 获取系统顶栏辅助类实例
	 */
	public static BabyNotifyHelper getInstance() {
		if (mNotifyHelper == null) {
			mNotifyHelper = new BabyNotifyHelper();
		}

		return mNotifyHelper;
	}
}
