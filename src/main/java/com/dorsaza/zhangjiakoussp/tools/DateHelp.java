/*
 * Date helpers for the share screens on top of the base DateHelp: the current time string and a
 * relative time-ago label.
 */
package com.dorsaza.zhangjiakoussp.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具，在com.dorsaza.greenzhangjiakou.aqi.help.DateHelp之外加上随手拍用的方法
 */
public class DateHelp extends com.dorsaza.greenzhangjiakou.aqi.help.DateHelp {

	/**
	 * 当前时间，年月日时分秒：yyyy-MM-dd HH:mm:ss
	 */
	public static String getNYRSFM() {
		return getCurrentTime();
	}

	/**
	 * 时间（yyyy-MM-dd HH:mm:ss，日期与时间之间也可为T）距今多久：刚刚、N分钟前、N小时前、N天前，
	 * 一个月以上为其日期；无法解析时原样返回
	 */
	public static String getLongAgo(String time) {
		Date date;
		try {
			// The input goes through fabuTime before parsing; text that still does not parse is
			// returned unchanged.
			date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(fabuTime(time));
		} catch (ParseException e) {
			return time;
		}
		// Counts whole minutes elapsed, truncated, and a time in the future is negative and so
		// gives "刚刚". For example, 150 minutes gives "2小时前" and 3000 minutes gives "2天前"; 30 days
		// or more gives the date.
		long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
		if (minutes < 1) {
			return "刚刚";
		} else if (minutes < 60) {
			return minutes + "分钟前";
		} else if (minutes < 24 * 60) {
			return minutes / 60 + "小时前";
		} else if (minutes < 30 * 24 * 60) {
			return minutes / (24 * 60) + "天前";
		}
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}
}
