/*
 * Lazily creates one BabyBusinessHelper on the first getInstance call, keeps it in a static field,
 * and returns it on later calls.
 */
package com.pr.baby.factory;

import com.pr.baby.db.BabyBusinessHelper;

/**
 * 此为本应用设计的数据库操作辅助类的工厂实现，既是单例模式也是工厂模式
 * 
 */
public class DatabaseFactory {

	/**
	 * 数据库操作辅助类实例
	 */
	private static BabyBusinessHelper mBusinessHelper = null;

	/**
	 * 获取数据库操作辅助类实例
	 */
	public static BabyBusinessHelper getInstance() {
		if (mBusinessHelper == null) {
			mBusinessHelper = new BabyBusinessHelper();
		}
		return mBusinessHelper;
	}
}
