/*
 * Reads single fields of the current time, each from a fresh Calendar, and computes the day before
 * a given date.
 */
package com.dorsaza.greenzhangjiakou.tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 当前日期的年、月（从1起）、日、时，以及前一天
 */
public class DateTool {

	public static int getYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	public static int getMonth() {
		return Calendar.getInstance().get(Calendar.MONTH) + 1;
	}

	public static int getDay() {
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}

	public static int getHour() {
		return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
	}

	/**
	 * 给定日期（年、从1起的月、日）的前一天，yyyy-MM-dd
	 */
	public static String getBeforeDay(String year, String month, String day) {
		Calendar calendar = Calendar.getInstance();
		// Only year, month and day are set, and the time of day stays the current one; input that
		// is not a number throws NumberFormatException. Month 3, day 1 moves back to the last day
		// of month 2, the 29th in a leap year.
		calendar.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
	}
}
