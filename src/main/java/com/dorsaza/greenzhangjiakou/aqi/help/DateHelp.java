/*
 * Builds and converts date strings with static methods that share no state. Each call makes its
 * own SimpleDateFormat. Current time and one-year-back times are formatted as yyyy-MM-dd HH:mm:ss,
 * and getBeginTime and getEndTime then swap the space for a T, which fabuTime turns back.
 * CompareTime orders two such strings, and getWeaterTemp puts a low~high range in order. The
 * getDateByDay overloads step back some days from today or from a given yyyy-MM-dd date, borrowing
 * days from the previous month.
 */
package com.dorsaza.greenzhangjiakou.aqi.help;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateHelp {

    /**
     * Formats the current time in the device's default time zone, with a space and no T.
     */
    public static String getCurrentTime() {
	SimpleDateFormat formatter = new SimpleDateFormat(
		"yyyy-MM-dd HH:mm:ss");
	Date date = new Date(System.currentTimeMillis());
	return formatter.format(date);
    }

    /**
     * Replaces every T, not only the one between date and time.
     */
    public static String fabuTime(String time) {
	time = removeTToTime(time);
	return time;
    }

    /**
     * 得到一年前再往前推day天的日期
     * 
     * @param day
     * @return
     */
    public static String getBeginTime(int day) {
	Date date = new Date(System.currentTimeMillis());
	Calendar ca = Calendar.getInstance();
	ca.setTime(date);
	// Calendar rolls months and years over, so subtracting the days after the year works across
	// month and year ends.
	ca.add(Calendar.YEAR, -1);
	ca.add(Calendar.DAY_OF_MONTH, -day);
	date = ca.getTime();
	SimpleDateFormat formatter = new SimpleDateFormat(
		"yyyy-MM-dd HH:mm:ss");
	String time = formatter.format(date);
	time = addTToTime(time);
	return time;
    }

    /**
     * Same moment as getBeginTime(0): now minus one year, in the T form.
     */
    public static String getEndTime() {
	Date date = new Date(System.currentTimeMillis());
	Calendar ca = Calendar.getInstance();
	ca.setTime(date);
	ca.add(Calendar.YEAR, -1);
	date = ca.getTime();
	SimpleDateFormat formatter = new SimpleDateFormat(
		"yyyy-MM-dd HH:mm:ss");
	String time = formatter.format(date);
	time = addTToTime(time);
	return time;
    }

    private static String addTToTime(String time) {
	return time.replace(" ", "T");
    }

    private static String removeTToTime(String time) {
	return time.replace("T", " ");
    }

    /**
     * 比较大小
     * 
     * @param str1
     * @param str2
     * @return
     */
    public static int CompareTime(String str1, String str2) {
	// Stays 0 when the times are equal or when either string fails to parse, because the exception
	// is caught and only printed.
	int result = 0;
	SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 格式化对象
	Date dt1;
	try {
	    dt1 = df.parse(str1);
	    Date dt2 = df.parse(str2);
	    // Returns 1 when str1 is later than str2 and -1 when it is earlier.
	    if (dt1.getTime() > dt2.getTime()) {
		System.out.println("dt1 在dt2前" + "str1:" + str1 + ",str2:" + str2);
		return 1;
	    } else if (dt1.getTime() < dt2.getTime()) {
		System.out.println("dt1在dt2后" + "str1:" + str1 + ",str2:" + str2);
		return -1;
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return result;
    }

    /**
     * 获取天气显示温度
     * 
     * @param temperature
     *            传入天气后台返回温度例如（12~25）
     * @return
     */
    public static String getWeaterTemp(String temperature) {
	// The string must contain "~" with a number on each side, or substring or parseDouble throws.
	int index = temperature.indexOf("~");
	String temp1 = temperature.substring(0, index);
	String temp2 = temperature.substring(index + 1);
	// Compares as numbers and puts the lower one on the left: "25~12" becomes "12~25", "10~9"
	// becomes "9~10".
	int i = Double.compare(Double.parseDouble(temp1), Double.parseDouble(temp2));
	if (i > 0) {
	    temperature = temp2 + "~" + temp1;
	} else {
	    temperature = temp1 + "~" + temp2;
	}
	return temperature;
    }
    /**
	 * 获取时间 如：xx月xx日
	 * @param daily  传入当前时间向前多少天
	 * @return 
	 */
	public static String getDateByDay(Integer daily){
		Date date = new Date();
		int year = Integer.parseInt(new SimpleDateFormat("yyyy").format(date));
		int month = Integer.parseInt(new SimpleDateFormat("MM").format(date));
		int dateT = Integer.parseInt(new SimpleDateFormat("dd").format(date));
		// For example, on the 3rd with daily 5 this gives -2; the previous month's length is then
		// added, so a leap-year February gives 27.
		dateT = dateT - daily;
		if (dateT<1) {
			month--;
			if (month==0) {
				year--;
				month=12;
			}	
			switch (month) {
			case 4:
			case 6:
			case 9:
			case 11:
				dateT += 30;   
				break;   
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
				dateT += 31;   
				break;   
			case 2:   
				// Leap years are those divisible by 400, or by 4 but not by 100.
				if ((0 == year % 400) || ((0 == year % 4) && (0 != year % 100))){   
					dateT += 29 ;   
				} else{   
					dateT += 28 ;   
				}   
				break;
			default:   
				break;   
			}   
		}
		String year1 = year+"";
		String month1 = month <10?"0"+month : month+"";
		String date1 = dateT <10?"0"+dateT : dateT+"";
		return month1 + "月" + date1 + "日";
	}
	
	public static String getDateByDay(Integer daily,String date){
		// The third dash-separated part must be digits only, so a trailing time makes parseInt
		// throw.
		int year = Integer.parseInt(date.split("-")[0]);
		int month = Integer.parseInt(date.split("-")[1]);
		int dateT = Integer.parseInt(date.split("-")[2]);
		dateT = dateT - daily;
		if (dateT<1) {
			month--;
			if (month==0) {
				year--;
				month=12;
			}	
			switch (month) {
			case 4:
			case 6:
			case 9:
			case 11:
				dateT += 30;   
				break;   
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
				dateT += 31;   
				break;   
			case 2:   
				if ((0 == year % 400) || ((0 == year % 4) && (0 != year % 100))){   
					dateT += 29 ;   
				} else{   
					dateT += 28 ;   
				}   
				break;
			default:   
				break;   
			}   
		}
		String year1 = year+"";
		String month1 = month <10?"0"+month : month+"";
		String date1 = dateT <10?"0"+dateT : dateT+"";
		// Same borrowing as the other overload, but returns MM-dd instead of the month-and-day
		// form with 月 and 日.
		return month1 + "-" + date1;
	}
	
	public static int getCurrentTimeHour(){
        int year,month,date,hour,minute;  
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        date = calendar.get(Calendar.DATE);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        // Returns only the hour of day, 0 to 23, from the default calendar.
        return hour;
	}
}
