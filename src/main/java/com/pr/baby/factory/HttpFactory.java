/*
 * Lazily builds a single BabyHttpHelper in a static field on the first request and returns that
 * shared instance after that.
 */
package com.pr.baby.factory;

import com.pr.baby.http.BabyHttpHelper;

/**
 * 此为本应用设计的Http请求辅助类的工厂实现，既是单例模式也是工厂模式
 * 
 */
public class HttpFactory {

	/**
	 * Http请求辅助类实例
	 */
	private static BabyHttpHelper mHttpHelper = null;

	/**
	 * 获取Http请求辅助类实例
	 */
	public static BabyHttpHelper getInstance() {
		if (mHttpHelper == null) {
			mHttpHelper = new BabyHttpHelper();
		}

		return mHttpHelper;
	}
}
