package com.pr.baby.util;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期时间工具类
 */
public class DateTimeUtil {

	private static final String DATE_PATTERN = "yyyy-MM-dd";
	private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
	private static final long MILLIS_PER_DAY = 24L * 60 * 60 * 1000;

	/**
	 * @return 当前时间, 格式为 yyyy-MM-dd HH:mm:ss
	 */
	public static String getNowDateTime() {
		return new SimpleDateFormat(DATE_TIME_PATTERN, Locale.US).format(new Date());
	}

	/**
	 * 判断字符串是否为 yyyy-MM-dd 或 yyyy-MM-dd HH:mm:ss 格式的合法日期
	 */
	public static boolean isDateTimeString(String text) {
		if (text == null) {
			return false;
		}
		return matches(DATE_PATTERN, text) || matches(DATE_TIME_PATTERN, text);
	}

	/**
	 * 严格解析, 且必须完整匹配整个字符串
	 */
	private static boolean matches(String pattern, String text) {
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
		format.setLenient(false);
		ParsePosition pos = new ParsePosition(0);
		Date date = format.parse(text, pos);
		return date != null && pos.getErrorIndex() < 0 && pos.getIndex() == text.length();
	}

	/**
	 * 按指定格式把字符串转换为日期
	 * 
	 * @return 日期, 字符串为空或格式不匹配时返回 null
	 */
	public static Date parse2Date(SimpleDateFormat format, String text) {
		if (format == null || text == null) {
			return null;
		}
		try {
			return format.parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * 计算两个日期相差的天数 (按日历日计算, 忽略时分秒)
	 * 
	 * @return 从 start 到 end 的天数, end 晚于 start 时为正数; 任一参数为 null 时返回 0
	 */
	public static long daysBetweenDate(Date end, Date start) {
		if (end == null || start == null) {
			return 0;
		}
		return toEpochDay(end) - toEpochDay(start);
	}

	/**
	 * 计算出生后的天数
	 * 
	 * @param now 当前日期
	 * @param birth 出生日期, 格式为 yyyy-MM-dd
	 * @return 出生到 now 的天数, 出生日期晚于 now 时为负数; 出生日期无法解析时返回 null
	 */
	public static Long getDaysAfterBirth(Date now, String birth) {
		Date birthDate = parse2Date(new SimpleDateFormat(DATE_PATTERN, Locale.US), birth);
		if (now == null || birthDate == null) {
			return null;
		}
		return daysBetweenDate(now, birthDate);
	}

	/**
	 * 取日期在本地时区的年月日, 换算为自 1970-01-01 起的天数
	 */
	private static long toEpochDay(Date date) {
		Calendar local = Calendar.getInstance();
		local.setTime(date);
		Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		utc.clear();
		utc.set(Calendar.ERA, local.get(Calendar.ERA));
		utc.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH));
		// UTC 零点的毫秒数正好是整天的倍数
		return utc.getTimeInMillis() / MILLIS_PER_DAY;
	}
}
