/*
 * Converts millisecond times to Calendar objects and formatted text in the device's default time
 * zone and locale, and shifts local time by timeOffsetMillis to give server time.
 */
package com.ralnevio.v4.tools;

import android.text.format.DateFormat;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateTool {
	private static String cachedStringA = null;
	private static String cachedStringB = null;
	private static String cachedStringC = null;
	private static String cachedStringD = null;
	private static String cachedStringE = null;
	/**
	 * Added to the local clock in toServerTimeMillis; it starts at 0, so server time starts out
	 * equal to local time.
	 */
	private static long timeOffsetMillis = 0;

	/**
	 * 获取当前时间，单位秒
	 * 
	 * @return 当前时间，单位秒
	 */
	public static long getCurrentTimeSeconds() {
		long ret = System.currentTimeMillis() / 1000;
		return ret;
	}

	/**
	 * 格式化时间为字符串
	 * 
	 * @param time
	 *            时间
	 * @param format
	 *            格式文本
	 * @return
	 *            时间的文本
	 */
	public static String formatTime(long time, String format) {
		// The pattern follows android.text.format.DateFormat, for example "yyyy-MM-dd HH:mm".
		return (String) DateFormat.format(format, getCalendar(time));
	}
	
	/**
	 * 获取日历实例
	 * @param time 时间的毫秒值
	 * @return 日历实例，可能为null
	 */
	public static Calendar getCalendar(long time) {
		Calendar calendar = null;
		try {
			// Uses the device's default time zone and locale.
			calendar = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
			calendar.setTimeInMillis(time);
		} catch (Exception e) {
			System.out.println("获取GMT8时间 getGMT8Time() error !");
		}
		return calendar;
	}

	/**
	 * 获取服务器当前的时间，单位秒
	 * 
	 * @return 服务器当前的时间，单位秒
	 */
	public static long getServerTimeSeconds() {
		long curTimeMillis = System.currentTimeMillis();
		long serverTimeMillis = toServerTimeMillis(curTimeMillis);
		// Integer division truncates: local 5,500 ms with a 2,000 ms offset gives 7,500 ms, which
		// is 7 seconds.
		long time = serverTimeMillis / 1000;
		return time;
	}

	/**
	 * 转化成服务器时间，毫秒数
	 * 
	 * @param localTimeMillis
	 *            本地时钟
	 * @return 服务器同步后的时间，单位毫秒，可能超过32的整数范围
	 */
	public static long toServerTimeMillis(long localTimeMillis) {
		return timeOffsetMillis + localTimeMillis;
	}
}
