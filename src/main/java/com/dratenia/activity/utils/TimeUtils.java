/*
 * Formats times as strings: convertTime turns a Unix timestamp in seconds into a relative Chinese
 * label, and getCurrentTime formats the present moment with a pattern in the default locale.
 */
package com.dratenia.activity.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具类
 * 
 */
public class TimeUtils {

	/**
	 * 时间戳（秒）转换成相对时间字符串
	 * 
	 * @param timestamp
	 * @return
	 */
	public static String convertTime(long timestamp) {
		String timeString = "";

		long currentSeconds = System.currentTimeMillis() / 1000;
		// Example: a gap of 90000 s is over 86400, so integer division gives 1天前; a gap of exactly
		// 86400 falls to the hour branch as 24小时前.
		long timeGap = currentSeconds - timestamp;

		// 发布时间和系统时间相差一天
		if (timeGap > 24 * 60 * 60) // 1天以上
		{
			timeString = timeGap / (24 * 60 * 60) + "天前";
		} else if (timeGap > 60 * 60) // 1小时-24小时
		{
			timeString = timeGap / (60 * 60) + "小时前";
		} else if (timeGap > 60) // 1分钟-59分钟
		{
			timeString = timeGap / 60 + "分钟前";
		} else { // 1秒钟-59秒钟
			// Gaps of 60 s or less, including negative gaps from future timestamps, all give 刚刚.
			timeString = "刚刚";
		}

		return timeString;
	}

	/***
	 * 获取当前时间
	 * @param str
	 * @return
	 */
	public static String getCurrentTime(String str) {
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat(str, Locale.getDefault());
		String currentTime = sdf.format(date);
		return currentTime;
	}
	/***
	 * 获取当前时间
	 * @return
	 */
	public static String getCurrentTime() {
		return getCurrentTime("yyyy-MM-dd  HH:mm:ss");
	}
}
