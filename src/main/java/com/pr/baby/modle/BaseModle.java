/*
 * Abstract base for the entity classes that supplies the DbConstant names and Serializable
 * support. It also provides two checks that their setters call before assigning: verify rejects
 * null, and verifyDate accepts a Date or a String that DateTimeUtil.isDateTimeString approves.
 * Both throw BabyException otherwise.
 */
package com.pr.baby.modle;

import com.pr.baby.constant.DbConstant;
import com.pr.baby.exception.BabyException;
import com.pr.baby.util.DateTimeUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 实体父类<br>
 * 通过父类实现共有，比如用于验证参数是否设置的函数<br>
 * 提高代码的重用率
 * 
 * 
 */
public abstract class BaseModle implements DbConstant, Serializable {

	/**
	 * 序列
	 */
	private static final long serialVersionUID = 8001105529782099771L;

	/**
	 * 验证参数，判断要设置的参数是否为 null
	 * 
	 * @param obj
	 *            要验证的参数
	 * @throws BabyException
	 *             参数为 null时抛出自定义异常
	 */
	protected void verify(Object obj) throws BabyException {
		// Only null fails, so empty strings are accepted.
		if (obj == null)
			throw new BabyException("param " + obj + " cannot be null");
	}

	/**
	 * 验证参数，判断日期参数 dateObj 是否合法
	 * 
	 * @param dateObj
	 *            日期参数，可以是 String 类型或 java.util.Date 类型
	 * @throws BabyException
	 *             参数为 null或格式不匹配时抛出自定义异常
	 */
	public void verifyDate(Object dateObj) throws BabyException {
		if (dateObj == null) {
			throw new BabyException(
					"setDate(String dateStr,Object dateObj): param dateObj cannot be null");
		}
		if (dateObj instanceof Date) {

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			sdf.format(dateObj);
		} else if (dateObj instanceof String) {

			// Whether a String is accepted is decided entirely by DateTimeUtil.isDateTimeString.
			if (!DateTimeUtil.isDateTimeString((String) dateObj)) {
				throw new BabyException(
						"setBirth(String dateStr,Object dateObj): if param dataObj is a String must be formatted as \"yyyy-MM-dd\" or \"yyyy-MM-ss HH:mm:ss\"; or use java.util.Date as param");
			}
		} else {
			// Any other type, e.g. a Long timestamp, is rejected, and its simple class name goes
			// into the message.
			throw new BabyException(
					"setBirth(String dateStr,Object dateObj): param dataObj cannot be object of "
							+ dateObj.getClass().getSimpleName());
		}
	}
}
