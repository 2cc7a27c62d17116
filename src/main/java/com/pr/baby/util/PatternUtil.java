package com.pr.baby.util;

import java.util.regex.Pattern;

/**
 * 文本格式校验工具类
 */
public class PatternUtil {

	/**
	 * 1-10 位的中文, 字母, 数字, 下划线
	 */
	private static final Pattern USER_NAME = Pattern.compile("^[\\u4e00-\\u9fa5a-zA-Z0-9_]{1,10}$");

	/**
	 * 判断是否为合法的宝宝姓名
	 * 
	 * @param name 姓名
	 * @return 1-10 位的中文, 字母, 数字, 下划线时返回 true
	 */
	public static boolean isUserName(String name) {
		return name != null && USER_NAME.matcher(name).matches();
	}
}
