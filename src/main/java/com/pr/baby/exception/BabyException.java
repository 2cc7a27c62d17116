package com.pr.baby.exception;

import com.pr.baby.util.MyLog;

/**
 * 使用 BabyException 主要用于出现各自错误的时候更容易定位，通常使用TAG:ErrMessage
 * 的格式写入。
 * 
 */
public class BabyException extends Exception {

	/**
	 * 序列号
	 */
	private static final long serialVersionUID = 8102488905697912605L;

	/**
	 * 异常使用的 Tag 信息
	 */
	private static final String TAG = BabyException.class.getSimpleName();

	/**
	 * 异常构造函数
	 */
	public BabyException() {
		MyLog.e(TAG, "An BabyException Occurred");
	}

	/**
	 * 异常构造函数
	 * 
	 * @param content
	 *            发生异常所在的位置已经，解决方案
	 */
	public BabyException(String content) {
		super(content);
		MyLog.e(TAG, "An BabyException Occurred");
		MyLog.e(TAG, "\t" + content);
	}
}
