/*
 * Lazily creates one BabyAnimHelper on the first getInstance call and returns that same object on
 * every later call.
 */
package com.pr.baby.factory;

import com.pr.baby.anim.BabyAnimHelper;

/**
 * 此为本应用设计的动画辅助类的工厂实现，既是单例模式也是工厂模式
 * 
 */
public class AnimFactory {

	/**
	 * 动画辅助类实例
	 */
	private static BabyAnimHelper animHelper = null;

	/**
	 * 获取动画辅助类实例
	 */
	public static BabyAnimHelper getInstance() {
		if (animHelper == null) {
			animHelper = new BabyAnimHelper();
		}

		return animHelper;
	}
}
