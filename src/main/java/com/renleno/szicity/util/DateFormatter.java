/*
 * Reformats fixed-position timestamp strings into Chinese date text by slicing characters, with no
 * parsing or validation.
 */
package com.renleno.szicity.util;

/**
 * 日期格式化类
 */
public class DateFormatter {
	/**
	 * 日期格式化
	 * @param orginalDate
	 * @return 2013年06月18日
	 */
	public static String formatDate(String orginalDate) {
		// Expects year at 0-3, month at 5-6 and day at 8-9, so "2013-06-18" gives "2013年06月18日";
		// shorter input throws StringIndexOutOfBoundsException.
		String month = orginalDate.substring(5, 7);
		String day = orginalDate.substring(8, 10);
		String date = orginalDate.substring(0, 4) + "年" + month + "月" + day
				+ "日";
		return date;
	}
	
	/**
	 * 日期时间格式化
	 * @param orginaltime
	 * @return 2013年06月18日09时06分
	 */
	public static String formatDateTime(String orginaltime) {
		String date = formatDate(orginaltime);
		// Hour at 11-12 and minute at 14-15, so "2013-06-18 09:06:00" yields "2013年06月18日09时06分".
		String hour = orginaltime.substring(11, 13);
		String min = orginaltime.substring(14, 16);
		String time = date + hour + "时" + min + "分";
		return time;
	}

}
